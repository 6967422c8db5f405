package com.drasatia.tools.drinkminder.util;

/**
 * Leaves the app by closing every screen that EventBusManager has registered.
 */
public class AppManager {

    private static AppManager instance;

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public void exitApp() {
        EventBusManager.getInstance().finishAll();
    }
}
