/*
 * Second first-run step. It receives sex, weight unit and entered weight from the previous screen,
 * and lets the user pick an exercise level plus waking and sleeping times. On completion it stores
 * everything in PreferenceStore together with a computed daily water target. trackPageView reads
 * the intent extras into fields that saveSettings later uses. The dialogs write the user's choices
 * straight into the text views, and saveSettings reads the final values back from those views.
 */
package com.drasatia.tools.drinkminder.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.app.WaterReminderApplication;
import com.drasatia.tools.drinkminder.custom.MenuDialog;
import com.drasatia.tools.drinkminder.custom.TimePickerDialog;
import com.drasatia.tools.drinkminder.util.ConversionUtils;
import com.drasatia.tools.drinkminder.util.EventBusManager;
import com.drasatia.tools.drinkminder.util.EventLogger;
import com.drasatia.tools.drinkminder.util.ObjectCache;
import com.drasatia.tools.drinkminder.util.PreferenceStore;

/**
 * @Desc: 初次安装第二步
 */

public class SecondStepsActivity extends BaseActivity {

    @BindView(R.id.tv_exercise_volume)
    TextView tvExerciseVolume;
    @BindView(R.id.tv_waking_time)
    TextView tvWakingTime;
    @BindView(R.id.tv_sack_time)
    TextView tvSackTime;

    private String sex;//性别
    private String weightUnit;//体重单位
    /**
     * Holds the weight as entered, which may be in pounds. saveSettings replaces it with the
     * kilogram value when the unit is lbs.
     */
    private String weightKg;//体重

    private void showExerciseVolumeDialog() {
        int index;

        String exercise = tvExerciseVolume.getText().toString().trim();
        // Maps the shown label to a menu position: little is 0, secondary 1, triple 2. Any other
        // text, such as an empty view, falls back to 0, so the dialog always opens with a
        // selection.
        if (getResources().getString(R.string.exercise_volume_little).equals(exercise)) {
            index = 0;
        } else if (getResources().getString(R.string.exercise_volume_secondary).equals(exercise)) {
            index = 1;
        } else if (getResources().getString(R.string.exercise_volume_triple).equals(exercise)) {
            index = 2;
        } else {
            index = 0;
        }

        // The listener reads menuDialog in order to dismiss it, so the field must be assigned
        // before any click can arrive. It is assigned before show is called.
        menuDialog = new MenuDialog.Builder(this)
                .setSelectedIndex(index)
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row id decides which label is written into tvExerciseVolume. An
                        // unknown id changes nothing but still closes the dialog.
                        switch (v.getId()) {
                            case R.id.time_filter_2_hour:
                                tvExerciseVolume.setText(getResources().getString(R.string.exercise_volume_little));
                                break;
                            case R.id.time_filter_18_hour:
                                tvExerciseVolume.setText(getResources().getString(R.string.exercise_volume_secondary));
                                break;
                            case R.id.time_filter_all:
                                tvExerciseVolume.setText(getResources().getString(R.string.exercise_volume_triple));
                                break;
                            default:
                                break;
                        }
                        menuDialog.dismiss();
                    }
                })
                .create();

        menuDialog.show();
    }

    private void showTimePicker(int timeType, String title, String hour, String minute) {
        TimePickerDialog timePickerDialog = new TimePickerDialog.Builder(this)
                .setHour(hour)
                .setMinute(minute)
                .setTitle(title)
                .setListener(new TimePickerDialog.Builder.TimeSelectListener() {
                    @Override
                    public void onTimeSelected(String timeStr) {
                        // timeType 0 targets the waking time and 1 the sleep time; any other value
                        // makes a selection a no-op. The listener captures it, so it is fixed for
                        // each dialog.
                        switch (timeType) {
                            case 0:
                                tvWakingTime.setText(timeStr);
                                break;
                            case 1:
                                tvSackTime.setText(timeStr);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .build();

        timePickerDialog.show();
    }

    private void saveSettings() {
        //保存用户设置的性别，体重，运动量，起床时间，睡觉时间
        PreferenceStore.getInstance().put("SP_SEX", sex);
        // The unit is compared with string resources from the application context. A unit matching
        // neither kg nor lbs stores no weight and leaves weightKg as it was entered.
        if (WaterReminderApplication.getAppContext().getResources().
                getString(R.string.unit_kg).equals(weightUnit)) {
            PreferenceStore.getInstance().put("SP_WEIGHT_KG", weightKg);
            PreferenceStore.getInstance().put("SP_WEIGHT_LBS",
                    ConversionUtils.toPounds(weightKg));
        } else if (WaterReminderApplication.getAppContext().getResources().
                getString(R.string.unit_lbs).equals(weightUnit)) {
            PreferenceStore.getInstance().put("SP_WEIGHT_KG",
                    ConversionUtils.toKilograms(weightKg));
            PreferenceStore.getInstance().put("SP_WEIGHT_LBS", weightKg);
            // From here on weightKg holds kilograms, which the target calculation below depends
            // on. An lbs entry is stored unchanged under SP_WEIGHT_LBS and converted for
            // SP_WEIGHT_KG.
            weightKg = ConversionUtils.toKilograms(weightKg);
        }
        PreferenceStore.getInstance().put("SP_WEIGHT_UNIT", weightUnit);
        String exerciseVolume = tvExerciseVolume.getText().toString().trim();
        String wakingTime = tvWakingTime.getText().toString().trim();
        String sackTime = tvSackTime.getText().toString().trim();
        PreferenceStore.getInstance().put("SP_EXERCISE_VOLUME", exerciseVolume);
        PreferenceStore.getInstance().put("SP_WAKING_TIME", wakingTime);
        PreferenceStore.getInstance().put("SP_SACK_TIME", sackTime);
        // Integer.valueOf needs whole-number text. Null, or text with a decimal part, throws
        // NumberFormatException.
        int weight = Integer.valueOf(weightKg);
        // Extra millilitres per kilogram by exercise level: 0 for little or unrecognised text, 4
        // for secondary, 8 for triple.
        int exerciseAddition = 0;
        if (getResources().getString(R.string.exercise_volume_secondary).equals(exerciseVolume)) {
            exerciseAddition = 4;
        } else if (getResources().getString(R.string.exercise_volume_triple).equals(exerciseVolume)) {
            exerciseAddition = 8;
        }
        //根据性别计算喝水目标，性别未知时为0
        int milliliter = 0;
        if (getResources().getString(R.string.gender_male).equals(sex)) {
            // Example: a 60 kg male with secondary exercise gets 60 * 35 + 60 * 4 = 2340 ml. A 50
            // kg female with triple exercise gets 50 * 32 + 50 * 8 = 2000 ml.
            milliliter = weight * 35 + weight * exerciseAddition;
        } else if (getResources().getString(R.string.gender_female).equals(sex)) {
            milliliter = weight * 32 + weight * exerciseAddition;
        }
        //保存今日喝水目标
        PreferenceStore.getInstance().put("SP_DRINKING_WATER_TARGET_TODAY", String.valueOf(milliliter));
    }

    private MenuDialog menuDialog;

    @OnClick(R.id.tv_complete)
    void onComplete() {
        // All settings are written before MainActivity is started and before this step and the
        // first step are finished.
        saveSettings();
        startActivity(new Intent(this, MainActivity.class));
        EventBusManager.getInstance().finishActivity(FirstStepsActivity.class);
        finish();
    }

    @OnClick(R.id.rl_exercise_volume)
    void onExerciseVolume() {
        showExerciseVolumeDialog();
    }

    @OnClick(R.id.rl_waking_time)
    void onWakingTime() {
        String wakingTime = tvWakingTime.getText().toString().trim();
        // Expects hour:minute text. Text without a colon makes index 1 throw
        // ArrayIndexOutOfBoundsException.
        String hour = wakingTime.split(":")[0];
        String minute = wakingTime.split(":")[1];
        showTimePicker(0, getResources().getString(R.string.waking_time), hour, minute);
    }

    @OnClick(R.id.rl_sack_time)
    void onSackTime() {
        String sackTime = tvSackTime.getText().toString().trim();
        String hour = sackTime.split(":")[0];
        String minute = sackTime.split(":")[1];
        showTimePicker(1, getResources().getString(R.string.sack_time), hour, minute);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void trackPageView() {
        Intent intent = getIntent();
        // The extras use the same key names as the preferences that saveSettings writes. A missing
        // extra leaves its field null.
        sex = intent.getStringExtra("SP_SEX");
        weightUnit = intent.getStringExtra("SP_WEIGHT_UNIT");
        weightKg = intent.getStringExtra("SP_WEIGHT_KG");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_second_steps;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // Runs when the views are set up, passing the class name joined with a fixed label for
        // this step to both the cache clear and the event log.
        ObjectCache.getInstance().clear(this, getClass().getName() + "首次安装第二步设置");
        EventLogger.getInstance().logEvent(this, getClass().getName() + "首次安装第二步设置");
    }
}
