package com.drasatia.tools.drinkminder.view;

/**
 * Screen callbacks for setting reminder time, vibration, title and switch state.
 */
public interface MainView {
    /**
     * 设置小时
     * @param hour
     */
    void setHour(int hour);
    /**
     * 设置分钟
     * @param minute
     */
    void setMinute(int minute);
    /**
     * 设置时间
     * @param time
     */
    void setTimeText(String time);
    /**
     * 设置震动
     * @param vibrate
     */
    void setVibrate(boolean vibrate);
    /**
     * 设置tittle展示
     * @param time
     */
    void setTitle(String time);
    /**
     * 设置按钮按压
     */
    void setSwitchEnabled(boolean flag);
}
