package com.drasatia.tools.drinkminder.view;

/**
 * Callbacks of the record screen: the day ring, the month ring and the trophies.
 */
public interface DrinkRecordView {
    void showTodayProgress(int progress, String target, String current);

    void showMonthProgress(int progress, String target, String current);

    void showTrophies(int days);
}
