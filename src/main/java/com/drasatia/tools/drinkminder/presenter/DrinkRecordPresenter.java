/*
 * Computes drinking totals and goal progress for a chosen month and for a chosen day, and hands
 * them to a DrinkRecordView with unit labels. Each query sums stored drink records in the unit
 * saved under SP_WEIGHT_UNIT. It then works out a target from saved per-day targets or the current
 * daily goal. It reports a percentage rounded to one decimal and then truncated to an int. All
 * state lives in the database and the preference store; the presenter keeps only the view.
 */
package com.drasatia.tools.drinkminder.presenter;

import android.content.Context;
import android.util.Log;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.app.WaterReminderApplication;
import com.drasatia.tools.drinkminder.bean.DrinkWaterTodayBean;
import com.drasatia.tools.drinkminder.bean.TargetTodayBean;
import com.drasatia.tools.drinkminder.constant.AppStrings;
import com.drasatia.tools.drinkminder.util.CalendarUtils;
import com.drasatia.tools.drinkminder.util.ConversionUtils;
import com.drasatia.tools.drinkminder.util.DbManager;
import com.drasatia.tools.drinkminder.util.PreferenceStore;
import com.drasatia.tools.drinkminder.view.DrinkRecordView;

import java.math.BigDecimal;
import java.util.List;

public class DrinkRecordPresenter {
    private DrinkRecordView view;

    /**
     * Pushes the trophy count to the view at once, so the view must accept calls before this
     * constructor returns.
     */
    public DrinkRecordPresenter(DrinkRecordView view) {
        this.view = view;
        loadDemonstratedAchievement();
    }

    public void loadDemonstratedAchievement() {
        // The highest achievement milestone already shown; 0 if none has been stored yet.
        int days = PreferenceStore.getInstance().get("SP_DEMONSTRATED_ACHIEVEMENT", 0);
        view.showTrophies(days);
    }

    public void setMonthInfo(Context context, String year, String month) {
        // The key is year + "-" + month exactly as passed, so month must be in the same form as
        // the records' stored ym value.
        List<DrinkWaterTodayBean> list = DbManager.getInstance(context).queryDrinkWaterByYm(year + "-" + month);

        //获取当前单位
        String weightUnit = PreferenceStore.getInstance().get("SP_WEIGHT_UNIT", AppStrings.cancelString);

        // Stays "0" when the month has no records or the unit matches neither label, so the
        // progress math below still gets a number.
        String totalWater = String.valueOf(0);

        float totalOZ = 0.0f;
        int totalMl = 0;
        for (DrinkWaterTodayBean bean : list) {
            // Millilitre totals are whole numbers, and waterMl must parse as an int or parseInt
            // throws.
            if (WaterReminderApplication.getAppContext().getResources().getString(R.string.water_unit_ml).equals(weightUnit)) {
                totalMl += Integer.parseInt(bean.getWaterMl());
                totalWater = String.valueOf(totalMl);
            }
            else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.water_unit_oz).equals(weightUnit)) {
                // Adding through BigDecimal built from strings keeps decimal sums exact: 0.1 then
                // 0.2 gives 0.3 and not a float with drift.
                BigDecimal totalNotRounded = new BigDecimal(Float.toString(totalOZ)).add(new BigDecimal(bean.getWaterOz()));
                totalOZ = totalNotRounded.floatValue();
                totalWater = String.valueOf(totalOZ);
            }
        }

        //求出目标
        int daysInMonth = CalendarUtils.getDaysInMonth(Integer.parseInt(year), Integer.parseInt(month));
        Log.d("DrinkingWaterRecodePres", "setMonthInfo: monthDays = " + daysInMonth);

        int target;

        // A day with a saved target counts at that value; every other day of the month uses the
        // current daily goal.
        List<TargetTodayBean> targetList = DbManager.getInstance(context).queryTargetsByYm(year + "-" + month);
        if (targetList != null && targetList.size() != 0) {
            int savedDays = targetList.size();
            Log.d("DrinkingWaterRecodePres", "setMonthInfo: days = " + savedDays);
            int unsavedDays = daysInMonth - savedDays;
            Log.d("DrinkingWaterRecodePres", "setMonthInfo: c = " + unsavedDays);
            // Example: a 30-day month with 10 saved targets summing 20000 and a daily goal of 2100
            // gives 20 * 2100 + 20000 = 62000.
            target = unsavedDays * Integer.parseInt(PreferenceStore.getInstance().get("SP_DRINKING_WATER_TARGET_TODAY", "2100"));
            Log.d("DrinkingWaterRecodePres", "setMonthInfo: target1 = " + target);
            for (TargetTodayBean targetTodayBean : targetList) {
                target += Integer.parseInt(targetTodayBean.getTarget());
            }
            Log.d("DrinkingWaterRecodePres", "setMonthInfo: target2 = " + target);
        }
        else {
            // With no saved targets every day uses the current goal, so 31 days at 2100 gives
            // 65100.
            target = daysInMonth * Integer.parseInt(PreferenceStore.getInstance().get("SP_DRINKING_WATER_TARGET_TODAY", "2100"));
        }

        if (WaterReminderApplication.getAppContext().getResources().getString(R.string.water_unit_ml).equals(weightUnit)) {
            // Both sides are converted to litres and rounded half-up to one decimal before
            // dividing. For example, 31500 ml of 62000 gives 31.5 / 62.0 * 100 = 50.8, shown as
            // 50.
            double dl = Double.parseDouble(totalWater) / 1000.0;
            //保留一位小数
            dl = new BigDecimal(dl).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            double dt = new BigDecimal(target / 1000.0).
                    setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            // If the target rounds to 0.0 the ratio becomes infinite or NaN, and new BigDecimal
            // then throws NumberFormatException.
            double dp = dl / dt * 100;
            //保留一位小数
            dp = new BigDecimal(dp).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            view.showMonthProgress((int) dp, String.valueOf(dt) + context.getResources().getString(R.string.unit_l), String.valueOf(dl) + context.getResources().getString(R.string.unit_l));
        } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.water_unit_oz).equals(weightUnit)) {
            // The millilitre target is converted with ConversionUtils.gramsToOunces and divided
            // into the ounce total; one decimal is kept until the int cast drops it.
            double dp = Double.parseDouble(totalWater) /
                    Double.parseDouble(ConversionUtils.gramsToOunces(String.valueOf(target))) * 100;
            //保留一位小数
            dp = new BigDecimal(dp).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

            // The target label uses the same gramsToOunces conversion, so it matches the value in
            // the ratio.
            view.showMonthProgress((int) dp, ConversionUtils.gramsToOunces(String.valueOf(target)) + context.getResources().getString(R.string.town_unit_oz), totalWater + context.getResources().getString(R.string.town_unit_oz));
        }
    }

    public void setTodayInfo(Context context, String date) {
        Log.d("DrinkingWaterRecodePres", "setTodayInfo: today = " + date);
        List<DrinkWaterTodayBean> list = DbManager.getInstance(context).queryDrinkWaterByDate(date);

        //获取当前单位
        String weightUnit = PreferenceStore.getInstance().get("SP_WEIGHT_UNIT", AppStrings.cancelString);

        // Summed the same way as in setMonthInfo, staying "0" with no records.
        String totalWater = String.valueOf(0);
        float totalOZ = 0.0f;

        int totalMl = 0;
        for (DrinkWaterTodayBean bean : list) {
            if (WaterReminderApplication.getAppContext().getResources().getString(R.string.water_unit_ml).equals(weightUnit)) {
                totalMl += Integer.parseInt(bean.getWaterMl());
                totalWater = String.valueOf(totalMl);
            }
            else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.water_unit_oz).equals(weightUnit)) {
                BigDecimal totalNotRounded = new BigDecimal(Float.toString(totalOZ)).add(new BigDecimal(bean.getWaterOz()));
                totalOZ = totalNotRounded.floatValue();
                totalWater = String.valueOf(totalOZ);
            }
        }

        float target;
        // A target saved for this date takes precedence over the current goal, so a later change
        // of goal does not alter that day.
        TargetTodayBean targetTodayBean = DbManager.getInstance(context).queryTargetByDate(date);
        if (targetTodayBean != null) {
            target = Float.parseFloat(targetTodayBean.getTarget());
        }
        else {
            target = Float.parseFloat(PreferenceStore.getInstance().get("SP_DRINKING_WATER_TARGET_TODAY", "2100"));
        }

        // The target is kept in millilitres until here and converted only for the ounce unit.
        if (WaterReminderApplication.getAppContext().getResources().getString(R.string.water_unit_oz).equals(weightUnit)) {
            target = Float.parseFloat(ConversionUtils.gramsToOunces(String.valueOf(target)));
        }

        // Example: 1050 ml against 2100 gives 50.0, and 700 against 2100 gives 33.33…, rounded to
        // 33.3 and shown as 33.
        double percent = Double.parseDouble(totalWater) / Double.valueOf(target);
        percent *= 100;

        //保留一位小数
        percent = new BigDecimal(percent).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

        if (WaterReminderApplication.getAppContext().getResources().getString(R.string.water_unit_ml).equals(weightUnit)) {
            // The ml label drops the fraction with (int) target, while the ounce label below
            // prints the float unchanged.
            view.showTodayProgress((int) percent, String.valueOf((int) target) + context.getResources().getString(R.string.unit_ml), totalWater + context.getResources().getString(R.string.unit_ml));
        } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.water_unit_oz).equals(weightUnit)) {
            view.showTodayProgress((int) percent, String.valueOf(target) + context.getResources().getString(R.string.town_unit_oz), totalWater + context.getResources().getString(R.string.town_unit_oz));
        }
    }
}
