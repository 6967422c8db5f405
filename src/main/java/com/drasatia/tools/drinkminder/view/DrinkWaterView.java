package com.drasatia.tools.drinkminder.view;

import com.drasatia.tools.drinkminder.bean.DrinkWaterTodayBean;
import com.drasatia.tools.drinkminder.bean.MyCupBean;

/**
 * Screen callbacks for the drinking page: the records list, the current cup, today's total and
 * target, and the hints the presenter asks for.
 */
public interface DrinkWaterView {
    /**
     * 添加记录
     */
    void addRecord(DrinkWaterTodayBean drinkWaterTodayBean);
    /**
     * 删除记录
     */
    void removeRecord(int position);
    //显示杯子
    void showCapacity(MyCupBean myCupBean);
    /**
     * 设置今日目标
     */
    void showDailyGoal(String dailyGoal);
    /**
     * 设置今日喝水总量
     */
    void showProgress(String progressText);
    /**
     * 仍然记录这次喝水
     */
    void saveProgress();
    /**
     * 显示提示消息
     */
    void showEmptyHint();
    /**
     * 分享
     */
    void shareApp();
}
