package com.drasatia.tools.drinkminder.view;

/**
 * Screen callbacks of the main page: the record month bar, the drawer's avatar and target, and
 * the selected tab.
 */
public interface MainView {
    /**
     * 设置上一个月按钮
     * @param isEnable
     */
    void updateUpMonthIcon(boolean isEnable);
    /**
     * 设置下一个月按钮
     * @param isEnable
     */
    void updateDownMonthIcon(boolean isEnable);
    /**
     * 设置月份
     * @param monthText
     */
    void setMonthText(String monthText);
    /**
     * 设置头像
     * @param gender
     */
    void updateHeadPortraitIcon(int gender);
    /**
     * 设置今日目标
     * @param drinkWaterTarget
     */
    void setTodayTargetText(String drinkWaterTarget);
    /**
     * 切换标签
     * @param position
     */
    void switchTab(int position);
}
