/*
 * Drives the main drinking screen: it logs a drink with the current cup, deletes a drink, shows
 * the cup, the goal and today's total, and raises the achievement dialogs. Each change writes
 * through DbManager and then calls refreshRecords. refreshRecords re-sums today's records in the
 * SP_WEIGHT_UNIT unit, updates the view, posts a NotifiEventMsg when quick notification actions
 * are on and compares the total with the daily goal. The shown flag on today's AchievementBean and
 * the SP_DEMONSTRATED_ACHIEVEMENT count persist across calls and keep the dialogs from repeating.
 */
package com.drasatia.tools.drinkminder.presenter;

import android.content.Context;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.app.WaterReminderApplication;
import com.drasatia.tools.drinkminder.bean.AchievementBean;
import com.drasatia.tools.drinkminder.bean.DrinkWaterTodayBean;
import com.drasatia.tools.drinkminder.bean.MyCupBean;
import com.drasatia.tools.drinkminder.bean.NotifiEventMsg;
import com.drasatia.tools.drinkminder.constant.AppStrings;
import com.drasatia.tools.drinkminder.custom.AchieveTargetDialog;
import com.drasatia.tools.drinkminder.custom.AchievementDialog;
import com.drasatia.tools.drinkminder.custom.HintDialog;
import com.drasatia.tools.drinkminder.custom.SwitchCupDialog;
import com.drasatia.tools.drinkminder.util.ConversionUtils;
import com.drasatia.tools.drinkminder.util.DateUtil;
import com.drasatia.tools.drinkminder.util.DbManager;
import com.drasatia.tools.drinkminder.util.PreferenceStore;
import com.drasatia.tools.drinkminder.view.DrinkWaterView;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.List;

public class DrinkWaterPresenter {
    private DrinkWaterView view;

    public DrinkWaterPresenter(DrinkWaterView view) {
        this.view = view;
    }

    /**
     * water is the total text on screen, a number followed by the unit label; the current cup's
     * capacity is added to it to test the cap before anything is stored.
     */
    public void recordWater(Context context, String water) {
        float totalWater = 0;
        float target = 0;
        String weightUnit = PreferenceStore.getInstance().get("SP_WEIGHT_UNIT", AppStrings.cancelString);
        MyCupBean currentCupBean = DbManager.getInstance(context).queryCurrentMyCup();

        // With no current cup a blank MyCupBean is used, so capacities read "0", the icon id is 0,
        // and the drink is still recorded.
        if (currentCupBean == null) {
            currentCupBean = new MyCupBean();
        }

        if (WaterReminderApplication.getAppContext().getResources().getString(R.string.water_unit_ml).equals(weightUnit)) {
            // Only the text before the first ml label is parsed, so "1500" followed by the label
            // yields 1500; a non-numeric prefix throws NumberFormatException.
            totalWater = Float.parseFloat(water.split(WaterReminderApplication.getAppContext().getResources().getString(R.string.ml))[0]);
            totalWater += Float.parseFloat(currentCupBean.getCapacityMl());
            target = 10000.0f;
        } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.water_unit_oz).equals(weightUnit)) {
            totalWater = Float.parseFloat(water.split(WaterReminderApplication.getAppContext().getResources().getString(R.string.oz))[0]);
            totalWater += Float.parseFloat(currentCupBean.getCapacityOz());
            target = 341.6f;
        }

        // Reaching the fixed cap for the unit ends the call before any write: nothing is saved,
        // and the view shows its empty hint.
        if (totalWater >= target) {
            showTargetAchieved();
            return;
        }

        // Copies the cup's icon and both capacities and stamps the current time, date and
        // year-month, so the date and month queries find the record.
        DrinkWaterTodayBean drinkWaterTodayBean = new DrinkWaterTodayBean();
        drinkWaterTodayBean.setCupIconId(currentCupBean.getCupIconId());
        drinkWaterTodayBean.setWaterMl(currentCupBean.getCapacityMl());
        drinkWaterTodayBean.setWaterOz(currentCupBean.getCapacityOz());
        drinkWaterTodayBean.setTime(DateUtil.getCurrentTime());
        drinkWaterTodayBean.setDate(DateUtil.getCurrentDate());
        drinkWaterTodayBean.setYm(DateUtil.getCurrentYm());

        DbManager.getInstance(context).saveDrinkWater(drinkWaterTodayBean);

        view.addRecord(drinkWaterTodayBean);

        // Stored as epoch milliseconds.
        PreferenceStore.getInstance().put("SP_LAST_DRINKING_WATER_TIME", System.currentTimeMillis());

        //添加今天的成就数据
        AchievementBean achievementBean = new AchievementBean();
        achievementBean.setDate(DateUtil.getCurrentDate());
        achievementBean.setTime(DateUtil.getCurrentTime());
        achievementBean.setIsShow(false);
        // saveAchievement keeps only the day's first row, unshown at first; refreshRecords later
        // reads the row for today's date.
        DbManager.getInstance(context).saveAchievement(achievementBean);

        // Runs last, after both writes, so the new record counts in today's total and today's
        // achievement row exists when it is read.
        refreshRecords(context);
    }

    /**
     * pos travels through the dialog and comes back to onConfirm, which removes that row from the
     * view after deleting the record.
     */
    public void showDeleteHint(Context context, final int pos, final DrinkWaterTodayBean drinkWaterTodayBean) {
        new HintDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.hint))
                .setMessage(context.getResources().getString(R.string.yes_to_del_record))
                .setPosition(pos)
                .setCallback(new HintDialog.Builder.ConfirmCallback() {
                    @Override
                    public void onConfirm(int position) {
                        // Delete, then update the list, then refresh, so the total and today's
                        // shown flag reflect the removal.
                        DbManager.getInstance(context).deleteDrinkWater(drinkWaterTodayBean);
                        view.removeRecord(position);
                        refreshRecords(context);
                    }
                })
                .create()
                .show();
    }

    public void showCurrentCup(Context context) {
        MyCupBean myCupBean = DbManager.getInstance(context).queryCurrentMyCup();
        view.showCapacity(myCupBean);
    }

    public void showTodayTarget() {
        // The goal is stored in millilitres as a string with a default of "2100"; for ounces it is
        // converted with ConversionUtils.gramsToOunces before the label is added.
        String target = PreferenceStore.getInstance().get("SP_DRINKING_WATER_TARGET_TODAY", "2100");
        String weightUnit = PreferenceStore.getInstance().get("SP_WEIGHT_UNIT", AppStrings.cancelString);
        if (WaterReminderApplication.getAppContext().getResources().getString(R.string.water_unit_ml).equals(weightUnit)) {
            target = target + WaterReminderApplication.getAppContext().getResources().getString(R.string.ml);
        } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.water_unit_oz).equals(weightUnit)) {
            target = ConversionUtils.gramsToOunces(target) + WaterReminderApplication.getAppContext().getResources().getString(R.string.oz);
        }

        // If the unit matches neither label, the raw stored value is shown with no unit.
        view.showDailyGoal(target);
    }

    /**
     * Called when a drink would reach the cap; it only asks the view for its empty hint.
     */
    public void showTargetAchieved() {
        view.showEmptyHint();
    }

    /**
     * 成就展示
     */
    public void showAchievement(Context context, int days) {
        // Only counts of 1, 3, 7, 14 or 21 trigger the dialog, and only when larger than the
        // milestone last shown. For example, with 3 stored, 7 shows the dialog but a later 3 does
        // not.
        if ((days == 1 || days == 3 || days == 7 || days == 14 || days == 21) && days > PreferenceStore.getInstance().get(
                "SP_DEMONSTRATED_ACHIEVEMENT", 0)) {
            new AchievementDialog.Builder(context)
                    .setDays(days)
                    .setListener(new AchievementDialog.Builder.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            view.shareApp();
                        }
                    })
                    .create()
                    .show();
            // Saved right after show and not on confirm, so dismissing the dialog still counts it
            // as shown.
            PreferenceStore.getInstance().put("SP_DEMONSTRATED_ACHIEVEMENT", days);
        }
    }

    /**
     * On confirm only the view's saveProgress is called; the callback's position is not used.
     */
    public void showClearHint(Context context) {
        new HintDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.clear_data))
                .setMessage(context.getResources().getString(R.string.yes_to_clear_data))
                .setCallback(new HintDialog.Builder.ConfirmCallback() {
                    @Override
                    public void onConfirm(int position) {
                        // The user confirms the quick second drink, so it is recorded after all.
                        view.saveProgress();
                    }
                })
                .create()
                .show();
    }


    /**
     * The chosen cup only updates the view's capacity display; nothing is written here.
     */
    public void showCupSwitcher(Context context) {
        new SwitchCupDialog.Builder(context)
                .setListener(new SwitchCupDialog.CupSelectListener() {
                    @Override
                    public void onCupSelected(MyCupBean cup) {
                        view.showCapacity(cup);
                    }
                })
                .build()
                .show();
    }

    public void refreshRecords(Context context){
        // Uses DateUtil.getCurrentDate, so it always sums today.
        List<DrinkWaterTodayBean> list = DbManager.getInstance(context).queryDrinkWaterByDate(DateUtil.getCurrentDate());

        //获取当前单位
        String weightUnit = PreferenceStore.getInstance().get("SP_WEIGHT_UNIT", AppStrings.cancelString);
        // Summing follows DrinkRecordPresenter: whole millilitres, or ounces added through
        // BigDecimal strings; it stays "0" with no records.
        String totalWater = String.valueOf(0);
        float totalOZ = 0.0f;
        int totalMl = 0;
        for (DrinkWaterTodayBean bean : list) {
            if (WaterReminderApplication.getAppContext().getResources().getString(R.string.water_unit_ml).equals(weightUnit)) {
                totalMl += Integer.parseInt(bean.getWaterMl());
                totalWater = String.valueOf(totalMl);
            } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.water_unit_oz).equals(weightUnit)) {
                BigDecimal totalNotRounded = new BigDecimal(Float.toString(totalOZ)).add(new BigDecimal(bean.getWaterOz()));
                totalOZ = totalNotRounded.floatValue();
                totalWater = String.valueOf(totalOZ);
            }
        }

        if (WaterReminderApplication.getAppContext().getResources().getString(R.string.water_unit_ml).equals(weightUnit)) {
            view.showProgress(totalWater + WaterReminderApplication.getAppContext().getResources().getString(R.string.ml));
        } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.water_unit_oz).equals(weightUnit)) {
            view.showProgress(totalWater + WaterReminderApplication.getAppContext().getResources().getString(R.string.oz));
        }

        // SP_NOTIFICATION_QUICK_OPERATION defaults to true, so the event is posted unless that
        // setting was turned off.
        if (PreferenceStore.getInstance().get("SP_NOTIFICATION_QUICK_OPERATION", Boolean.TRUE)){
            EventBus.getDefault().post(new NotifiEventMsg(true));
        }

        // Converted to ounces when needed, so the goal is compared in the same unit as totalWater.
        String drinkingWaterTarget = PreferenceStore.getInstance().get("SP_DRINKING_WATER_TARGET_TODAY", "2100");
        if (WaterReminderApplication.getAppContext().getResources().getString(R.string.water_unit_oz).equals(weightUnit)) {
            drinkingWaterTarget = ConversionUtils.gramsToOunces(drinkingWaterTarget);
        }
        DbManager.getInstance(context);
        AchievementBean achievementBean = DbManager.getInstance(context).queryAchievementByDate(DateUtil.getCurrentDate());

        // The number of stored achievement rows is the count passed to showAchievement and to the
        // target dialog.
        List<AchievementBean> achievements = DbManager.getInstance(context).loadAllAchievements();

        showAchievement(context, achievements.size());

        // The target dialog shows at most once while today's total stays at or above the goal,
        // because the flag is set and saved right after it is shown.
        if (achievementBean != null && !achievementBean.getIsShow() && Float.parseFloat(totalWater) >= Float.parseFloat(drinkingWaterTarget)) {
            new AchieveTargetDialog.Builder(context)
                    .setTarget(achievements.size())
                    .create()
                    .show();
            achievementBean.setIsShow(true);
            DbManager.getInstance(context);
            DbManager.getInstance(context).updateAchievement(achievementBean);
        } else if (achievementBean != null && achievementBean.getIsShow() && Float.parseFloat(totalWater) < Float.parseFloat(drinkingWaterTarget)) {
            achievementBean.setIsShow(false);
            DbManager.getInstance(context);
            DbManager.getInstance(context).updateAchievement(achievementBean);
        }
    }

}
