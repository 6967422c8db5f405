package com.drasatia.tools.drinkminder.view;

/**
 * Screen callbacks for the target settings: all labels at once, one picked option, the custom
 * increment and a picked time.
 */
public interface SettingView {
    void showSettings(String drinkingWaterTarget, String sex, String weight, String unit, String exerciseVolume,
                      String customIncrement, String wakingTime, String sackTime, String height, String age,
                      String bmi, String bodyFatRate);

    void onValueSet(int viewId, String value);

    void showCustomIncrement(String value);

    void onTimePicked(int timeType, String value);
}
