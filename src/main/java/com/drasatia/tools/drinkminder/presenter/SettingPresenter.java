/*
 * Reads and writes the user's profile settings in PreferenceStore, builds option lists for a
 * string picker, and recomputes the daily water target whenever one of its inputs changes.
 * loadSettings formats all stored values for display in the chosen weight unit. Saving sex,
 * weight, unit, exercise or increment ends in recalculateTarget, which stores the new target,
 * saves today's database row and may post a NotifiEventMsg. Weight and increment are stored under
 * both a kg key and a lbs key, so either unit can read its own key without converting. The
 * option-list fields are refilled by the load methods just before showOptionPicker hands them to
 * the popup.
 */
package com.drasatia.tools.drinkminder.presenter;

import android.app.Activity;
import android.content.Context;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.app.WaterReminderApplication;
import com.drasatia.tools.drinkminder.bean.NotifiEventMsg;
import com.drasatia.tools.drinkminder.bean.TargetTodayBean;
import com.drasatia.tools.drinkminder.constant.AppStrings;
import com.drasatia.tools.drinkminder.custom.EditDialog;
import com.drasatia.tools.drinkminder.custom.StringPickerPopup;
import com.drasatia.tools.drinkminder.custom.TimePickerDialog;
import com.drasatia.tools.drinkminder.util.ConversionUtils;
import com.drasatia.tools.drinkminder.util.DateUtil;
import com.drasatia.tools.drinkminder.util.DbManager;
import com.drasatia.tools.drinkminder.util.PreferenceStore;
import com.drasatia.tools.drinkminder.view.SettingView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SettingPresenter {
    /**
     * These lists are cleared and refilled on every load call, so each popup gets current resource
     * strings and the range for the current unit.
     */
    private List<String> sexOptions = new ArrayList();
    private List<String> ageOptions = new ArrayList();
    private List<String> exerciseOptions = new ArrayList();
    private List<String> heightValues = new ArrayList();
    private SettingView view;
    private List<String> weightUnitOptions = new ArrayList();
    private List<String> weightValues = new ArrayList();

    public SettingPresenter(SettingView view) {
        this.view = view;
    }

    /**
     * Ages run from 1 to 150, with a leading zero below 10 ("01" … "09", "10" … "150").
     * showOptionPicker pads the preselected age the same way so it matches.
     */
    public void loadAges() {
        this.ageOptions.clear();
        for (int i = 1; i <= 150; i++) {
            this.ageOptions.add((i < 10 ? "0" : "") + i);
        }
    }

    public void loadExerciseOptions() {
        this.exerciseOptions.clear();
        this.exerciseOptions.add(WaterReminderApplication.getAppContext().getResources().getString(R.string.little_exercise));
        this.exerciseOptions.add(WaterReminderApplication.getAppContext().getResources().getString(R.string.medium_exercise));
        this.exerciseOptions.add(WaterReminderApplication.getAppContext().getResources().getString(R.string.much_exercise));
    }

    /**
     * Heights run from 30 to 300 without padding, which is 271 entries.
     */
    public void loadHeights() {
        this.heightValues.clear();
        for (int i = 30; i <= 300; i++) {
            this.heightValues.add(String.valueOf(i));
        }
    }

    /**
     * Collects every displayed setting, adds unit suffixes, derives BMI and the water-need
     * percentage, and passes all of it to the view in one call.
     */
    public void loadSettings() {
        String bmi;
        String target = PreferenceStore.getInstance().get("SP_DRINKING_WATER_TARGET_TODAY", "2100");
        String sex = PreferenceStore.getInstance().get("SP_SEX", AppStrings.titleString);
        String weightKg = PreferenceStore.getInstance().get("SP_WEIGHT_KG", "2100");
        String weightUnit = PreferenceStore.getInstance().get("SP_WEIGHT_UNIT", AppStrings.cancelString);
        String exerciseVolume = PreferenceStore.getInstance().get("SP_EXERCISE_VOLUME", AppStrings.dialogMessage);
        String increment = PreferenceStore.getInstance().get("SP_CUSTOM_INCREMENT_KG", "0");
        String wakingTime = PreferenceStore.getInstance().get("SP_WAKING_TIME", "07:00");
        String sackTime = PreferenceStore.getInstance().get("SP_SACK_TIME", "23:00");
        String height = PreferenceStore.getInstance().get("SP_HEIGHT", AppStrings.defaultHeight);
        String age = PreferenceStore.getInstance().get("SP_AGE", AppStrings.doneString);
        // BMI is computed only when a height has been entered, and it uses the bare height number
        // before the cm suffix is added. With no height, bmi becomes the empty resource string,
        // and that also blocks the percentage below.
        if (!WaterReminderApplication.getAppContext().getResources().getString(R.string.no_input).equals(height)) {
            bmi = ConversionUtils.calcBmi(Double.valueOf(weightKg), Double.valueOf(height));
            height = height + WaterReminderApplication.getAppContext().getResources().getString(R.string.cm);
        } else {
            bmi = WaterReminderApplication.getAppContext().getResources().getString(R.string.empty);
        }
        // This resource string stays as the percentage text unless both age and BMI are present.
        // Only then is it replaced by estimateWaterNeed's result plus "%".
        String waterNeedPercent = WaterReminderApplication.getAppContext().getResources().getString(2131820582);
        if (!WaterReminderApplication.getAppContext().getResources().getString(R.string.no_input).equals(age) && !WaterReminderApplication.getAppContext().getResources().getString(R.string.empty).equals(bmi)) {
            waterNeedPercent = ConversionUtils.estimateWaterNeed(Double.valueOf(bmi), Double.valueOf(age)) + "%";
        }
        // In kg mode, target and increment keep their ml numbers and the weight comes from
        // SP_WEIGHT_KG. In lbs mode the target is converted to fl oz, and the increment and weight
        // are read from the lbs keys. Any other unit value passes the numbers on without suffixes.
        if (WaterReminderApplication.getAppContext().getResources().getString(R.string.kg).equals(weightUnit)) {
            target = target + WaterReminderApplication.getAppContext().getResources().getString(R.string.ml);
            increment = PreferenceStore.getInstance().get("SP_CUSTOM_INCREMENT_KG", "0") + WaterReminderApplication.getAppContext().getResources().getString(R.string.ml);
            weightKg = weightKg + WaterReminderApplication.getAppContext().getResources().getString(2131820678);
        } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.lbs).equals(weightUnit)) {
            target = ConversionUtils.gramsToOunces(target) + WaterReminderApplication.getAppContext().getResources().getString(R.string.fl_oz);
            increment = PreferenceStore.getInstance().get("SP_CUSTOM_INCREMENT_LBS", "0") + WaterReminderApplication.getAppContext().getResources().getString(R.string.fl_oz);
            weightKg = PreferenceStore.getInstance().get("SP_WEIGHT_LBS", "2100") + WaterReminderApplication.getAppContext().getResources().getString(2131820683);
        }
        this.view.showSettings(target, sex, weightKg, weightUnit, exerciseVolume, increment, wakingTime, sackTime, height, age, bmi, waterNeedPercent);
    }

    public void loadSexOptions() {
        this.sexOptions.clear();
        this.sexOptions.add(WaterReminderApplication.getAppContext().getResources().getString(R.string.male));
        this.sexOptions.add(WaterReminderApplication.getAppContext().getResources().getString(R.string.fmale));
    }

    public void loadWeightUnitOptions() {
        this.weightUnitOptions.clear();
        this.weightUnitOptions.add(WaterReminderApplication.getAppContext().getResources().getString(R.string.kg));
        this.weightUnitOptions.add(WaterReminderApplication.getAppContext().getResources().getString(R.string.lbs));
    }

    /**
     * kg offers 1–250 and lbs offers 1–551, both padded to two digits below 10. Any other unit
     * leaves the list empty.
     */
    public void loadWeightValues() {
        this.weightValues.clear();
        String selectedWeightUnit = PreferenceStore.getInstance().get("SP_WEIGHT_UNIT", AppStrings.cancelString);
        if (WaterReminderApplication.getAppContext().getResources().getString(R.string.kg).equals(selectedWeightUnit)) {
            for (int i = 1; i <= 250; i++) {
                this.weightValues.add((i < 10 ? "0" : "") + i);
            }
        } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.lbs).equals(selectedWeightUnit)) {
            for (int i = 1; i <= 551; i++) {
                this.weightValues.add((i < 10 ? "0" : "") + i);
            }
        }
    }

    /**
     * The target in ml is the weight in kg times 35 for male or 32 for female, plus 4 or 8 per kg
     * for medium or much exercise. For example, a 60 kg male with medium exercise gets 60×35 +
     * 4×60 = 2340, and a 60 kg female with much exercise gets 60×32 + 8×60 = 2400.
     */
    public void recalculateTarget() {
        String selectedSex = PreferenceStore.getInstance().get("SP_SEX", AppStrings.titleString);
        String weightKg = PreferenceStore.getInstance().get("SP_WEIGHT_KG", "2100");
        String exerciseVolume = PreferenceStore.getInstance().get("SP_EXERCISE_VOLUME", AppStrings.dialogMessage);
        // Only the kg weight is read here, which is why saveWeight keeps SP_WEIGHT_KG up to date
        // in both units. A non-integer string makes Integer.valueOf throw.
        int weight = Integer.valueOf(weightKg).intValue();
        int currentTarget = 0;
        int extra = 0;
        if (WaterReminderApplication.getAppContext().getResources().getString(R.string.medium_exercise).equals(exerciseVolume)) {
            extra = 4;
        } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.much_exercise).equals(exerciseVolume)) {
            extra = 8;
        }
        // If the stored sex matches neither string, currentTarget stays 0, and only the custom
        // increment can add to it.
        if (WaterReminderApplication.getAppContext().getResources().getString(R.string.male).equals(selectedSex)) {
            currentTarget = (weight * 35) + (extra * weight);
        } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.fmale).equals(selectedSex)) {
            currentTarget = (weight * 32) + (extra * weight);
        }
        String selectedWeightUnit = PreferenceStore.getInstance().get("SP_WEIGHT_UNIT", AppStrings.cancelString);
        String target = "";
        // kg mode adds the ml increment truncated to an int, so 2340 with "150.7" gives "2490".
        // lbs mode converts the computed target to ounces, adds the lbs increment, and converts
        // back with ouncesToMl. With any other unit the target stays "" and is stored that way.
        if (WaterReminderApplication.getAppContext().getResources().getString(R.string.kg).equals(selectedWeightUnit)) {
            target = String.valueOf(currentTarget + ((int) Double.parseDouble(PreferenceStore.getInstance().get("SP_CUSTOM_INCREMENT_KG", "0"))));
        } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.lbs).equals(selectedWeightUnit)) {
            String customIncrementLbs = PreferenceStore.getInstance().get("SP_CUSTOM_INCREMENT_LBS", "0");
            target = ConversionUtils.ouncesToMl(String.valueOf(Double.parseDouble(ConversionUtils.gramsToOunces(String.valueOf(currentTarget))) + Double.parseDouble(customIncrementLbs)));
        }
        // The preference is written before the database row. loadSettings and
        // MainPresenter.loadTargetToday read this key.
        PreferenceStore.getInstance().put("SP_DRINKING_WATER_TARGET_TODAY", target);
        TargetTodayBean targetTodayBean = new TargetTodayBean();
        targetTodayBean.setDate(DateUtil.getCurrentDate());
        targetTodayBean.setTarget(target);
        targetTodayBean.setYm(DateUtil.getCurrentYearMonth());
        DbManager.getInstance(WaterReminderApplication.getAppContext()).saveTarget(targetTodayBean);
        // The quick-operation notification refresh is posted only while that preference is on, and
        // it defaults to on.
        if (PreferenceStore.getInstance().get("SP_NOTIFICATION_QUICK_OPERATION", true)) {
            EventBus.getDefault().post(new NotifiEventMsg(true));
        }
    }

    /**
     * Age, height and the two times are saved without recalculating, because the target formula
     * does not use them. Age and height affect only BMI and the percentage in loadSettings.
     */
    public void saveAge(String age) {
        PreferenceStore.getInstance().put("SP_AGE", age);
    }

    /**
     * The increment is stored in both unit forms, so a later unit switch can read its own key
     * directly. Then the target is recomputed.
     */
    public void saveIncrement(String increment) {
        String selectedWeightUnit = PreferenceStore.getInstance().get("SP_WEIGHT_UNIT", AppStrings.cancelString);
        if (WaterReminderApplication.getAppContext().getResources().getString(R.string.kg).equals(selectedWeightUnit)) {
            PreferenceStore.getInstance().put("SP_CUSTOM_INCREMENT_KG", increment);
            PreferenceStore.getInstance().put("SP_CUSTOM_INCREMENT_LBS", ConversionUtils.gramsToOunces(increment));
        } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.lbs).equals(selectedWeightUnit)) {
            PreferenceStore.getInstance().put("SP_CUSTOM_INCREMENT_KG", ConversionUtils.ouncesToMl(increment));
            PreferenceStore.getInstance().put("SP_CUSTOM_INCREMENT_LBS", increment);
        }
        recalculateTarget();
    }

    public void saveExerciseVolume(String text) {
        PreferenceStore.getInstance().put("SP_EXERCISE_VOLUME", text);
        recalculateTarget();
    }

    public void saveHeight(String newHeight) {
        PreferenceStore.getInstance().put("SP_HEIGHT", newHeight);
    }

    public void saveSackTime(String sackText) {
        PreferenceStore.getInstance().put("SP_SACK_TIME", sackText);
    }

    public void saveSex(String newSex) {
        PreferenceStore.getInstance().put("SP_SEX", newSex);
        recalculateTarget();
    }

    /**
     * Switching the unit needs no conversion here, because weight and increment were already saved
     * under both keys.
     */
    public void saveWeightUnit(String newUnit) {
        PreferenceStore.getInstance().put("SP_WEIGHT_UNIT", newUnit);
        recalculateTarget();
    }

    public void saveWakingTime(String wakeText) {
        PreferenceStore.getInstance().put("SP_WAKING_TIME", wakeText);
    }

    /**
     * A kg entry is also stored converted to lbs, and a lbs entry is also converted to kg. Then
     * the target is recomputed from the kg value.
     */
    public void saveWeight(String newWeight) {
        String selectedWeightUnit = PreferenceStore.getInstance().get("SP_WEIGHT_UNIT", AppStrings.cancelString);
        if (WaterReminderApplication.getAppContext().getResources().getString(R.string.kg).equals(selectedWeightUnit)) {
            PreferenceStore.getInstance().put("SP_WEIGHT_KG", newWeight);
            PreferenceStore.getInstance().put("SP_WEIGHT_LBS", ConversionUtils.toPounds(newWeight));
        } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.lbs).equals(selectedWeightUnit)) {
            PreferenceStore.getInstance().put("SP_WEIGHT_KG", ConversionUtils.toKilograms(newWeight));
            PreferenceStore.getInstance().put("SP_WEIGHT_LBS", newWeight);
        }
        recalculateTarget();
    }

    public void showEditIncrementDialog(Context context, String oldIncrements) {
        // The unit and the starting value follow the selected weight unit. Any other unit value
        // uses that raw unit string as the label and the kg-key increment.
        String selectedWeightUnit = PreferenceStore.getInstance().get("SP_WEIGHT_UNIT", AppStrings.cancelString);
        String increment = PreferenceStore.getInstance().get("SP_CUSTOM_INCREMENT_KG", "0");
        String unit = selectedWeightUnit;
        if (WaterReminderApplication.getAppContext().getResources().getString(R.string.kg).equals(selectedWeightUnit)) {
            unit = WaterReminderApplication.getAppContext().getResources().getString(R.string.ml);
            increment = PreferenceStore.getInstance().get("SP_CUSTOM_INCREMENT_KG", "0");
        } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.lbs).equals(selectedWeightUnit)) {
            unit = WaterReminderApplication.getAppContext().getResources().getString(R.string.fl_oz);
            increment = PreferenceStore.getInstance().get("SP_CUSTOM_INCREMENT_LBS", "0");
        }
        // The title shows the unit; the hint and the text show the stored increment, a bare number
        // as the dialog expects ("0" leaves the field empty).
        new EditDialog.Builder(context).setUnit(unit).setHint(increment).setInitialValue(increment).setListener(new EditDialog.Builder.OnConfirmListener() {
            @Override
            public void onConfirm(String text) {
                // Saving first means the target is recalculated before the view shows the new
                // increment, which it receives as entered, without a unit suffix.
                SettingPresenter.this.saveIncrement(text);
                SettingPresenter.this.view.showCustomIncrement(text);
            }
        }).create().show();
    }

    /**
     * Converts the displayed value into the exact form of the list items so setSelectedItem can
     * find it, fills the popup for the chosen row, and on selection saves the value and reports it
     * to the view. An unknown optionId leaves the popup empty and saves nothing.
     */
    public void showOptionPicker(Activity context, final int optionId, String value) {
        final StringPickerPopup popup = new StringPickerPopup(context);
        String modifiedValue = value;
        switch (optionId) {
            case R.id.fl_age_setting /*2131296606*/:
                // Pads single digits so the selection matches "01"–"09" in the age list.
                if (Integer.valueOf(modifiedValue).intValue() < 10) {
                    modifiedValue = "0" + modifiedValue;
                }
                loadAges();
                popup.addItems(this.ageOptions);
                break;
            case R.id.fl_exercise_volume_setting /*2131296610*/:
                loadExerciseOptions();
                popup.addItems(this.exerciseOptions);
                break;
            case R.id.fl_height_setting /*2131296611*/:
                // Removes the cm suffix that loadSettings adds. When no height has been entered,
                // 170 is preselected instead.
                modifiedValue = modifiedValue.split(WaterReminderApplication.getAppContext().getResources().getString(R.string.cm))[0];
                if (WaterReminderApplication.getAppContext().getResources().getString(R.string.no_input).equals(modifiedValue)) {
                    modifiedValue = "170";
                }
                loadHeights();
                popup.addItems(this.heightValues);
                break;
            case R.id.fl_sex_setting /*2131296613*/:
                loadSexOptions();
                popup.addItems(this.sexOptions);
                break;
            case R.id.fl_weight_setting /*2131296616*/:
                String selectedWeightUnit = PreferenceStore.getInstance().get("SP_WEIGHT_UNIT", AppStrings.cancelString);
                if (WaterReminderApplication.getAppContext().getResources().getString(R.string.kg).equals(selectedWeightUnit)) {
                    // Removes the weight suffix for the current unit, the same resource
                    // loadSettings appends, before the value is padded to match the list.
                    modifiedValue = modifiedValue.split(WaterReminderApplication.getAppContext().getResources().getString(2131820678))[0];
                } else if (WaterReminderApplication.getAppContext().getResources().getString(R.string.lbs).equals(selectedWeightUnit)) {
                    modifiedValue = modifiedValue.split(WaterReminderApplication.getAppContext().getResources().getString(2131820683))[0];
                }
                if (Integer.valueOf(modifiedValue).intValue() < 10) {
                    modifiedValue = "0" + modifiedValue;
                }
                loadWeightValues();
                popup.addItems(this.weightValues);
                break;
            case R.id.fl_unit_setting /*2131296614*/:
                loadWeightUnitOptions();
                popup.addItems(this.weightUnitOptions);
                break;
        }
        popup.setSelectedItem(modifiedValue);
        StringPickerPopup.OnItemSelectListener selectListener = new StringPickerPopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(String value) {
                switch (optionId) {
                    case R.id.fl_age_setting /*2131296606*/:
                        // Parsing to an int removes the list's leading zero, so picking "07" saves
                        // and reports "7".
                        int age = Integer.valueOf(value).intValue();
                        SettingPresenter.this.saveAge(String.valueOf(age));
                        value = String.valueOf(age);
                        break;
                    case R.id.fl_exercise_volume_setting /*2131296610*/:
                        // Exercise, sex and unit values are saved exactly as the item strings, and
                        // those are the resource strings the target formula compares against.
                        SettingPresenter.this.saveExerciseVolume(value);
                        break;
                    case R.id.fl_height_setting /*2131296611*/:
                        SettingPresenter.this.saveHeight(value);
                        break;
                    case R.id.fl_sex_setting /*2131296613*/:
                        SettingPresenter.this.saveSex(value);
                        break;
                    case R.id.fl_weight_setting /*2131296616*/:
                        // As with age, the padded weight item is turned back into a plain integer
                        // string before it is saved and shown.
                        int newWeight = Integer.valueOf(value).intValue();
                        SettingPresenter.this.saveWeight(String.valueOf(newWeight));
                        value = String.valueOf(newWeight);
                        break;
                    case R.id.fl_unit_setting /*2131296614*/:
                        SettingPresenter.this.saveWeightUnit(value);
                        break;
                }
                // The view is told only after the save, and after any recalculation the save
                // triggered, has finished. The popup is then dismissed.
                SettingPresenter.this.view.onValueSet(optionId, value);
                popup.dismiss();
            }
        };
        popup.setOnSelectClickListener(selectListener);
        // The popup drops down from the row whose id was passed in.
        popup.showAsDropDownAt(optionId);
    }

    /**
     * The time is only passed back to the view; saving it is left to whoever handles onTimePicked.
     */
    public void showTimePicker(Context context, final int timeType, String title, String hour, String minute) {
        // Hour and minute preset the picker. The chosen time comes back as one string together
        // with timeType, so the view can tell waking time from sack time.
        new TimePickerDialog.Builder(context).setHour(hour).setMinute(minute).setTitle(title).setListener(new TimePickerDialog.Builder.TimeSelectListener() {
            @Override
            public void onTimeSelected(String time) {
                SettingPresenter.this.view.onTimePicked(timeType, time);
            }
        }).build().show();
    }
}
