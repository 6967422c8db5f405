package com.drasatia.tools.drinkminder.bean;

/**
 * EventBus message that switches the quick-operation notification on or off.
 */
public class NotifiEventMsg {
    private boolean start;

    public NotifiEventMsg(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
