package com.drasatia.tools.drinkminder.view;

import com.drasatia.tools.drinkminder.bean.DrinkWaterTodayBean;
import com.drasatia.tools.drinkminder.bean.MyCupBean;

/**
 * Screen callbacks for the drinking page: loading, errors, the current cup, today's total, and the
 * progress bar.
 */
public interface DrinkWaterView {
    /**
     * 显示加载
     */
    void showLoading();
    //显示杯子
    void setCup(MyCupBean myCupBean);
    /**
     * 获取数据错误
     * @param message
     */
    void showError(String message);

    /**
     * 显示提示消息
     * @param message
     */
    void showMessage(String message);

    /**
     * 清空进度条
     */
    void clearAll();
    /**
     * 进度条
     * @param progress
     */
    void setProgressValue(int progress);
    /**
     * 设置今日喝水总量
     * @param messageList
     */
    void showTodayDrink(DrinkWaterTodayBean messageList);
    /**
     * 刷新
     */
    void refresh();
}
