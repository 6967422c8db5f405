/*
 * Shows the user's hydration profile and drinking target, and lets each value be edited.
 * SettingPresenter fills all twelve labels through showSettings, and onResume asks it to reload
 * each time. Row clicks read the current label text and pass it to a presenter picker or dialog.
 * Option results come back through onValueSet and increment results through showCustomIncrement;
 * both update one label and reload everything. Time results come back through onTimePicked, which
 * updates a label and saves through the presenter.
 */
package com.drasatia.tools.drinkminder.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.presenter.SettingPresenter;
import com.drasatia.tools.drinkminder.util.EventLogger;
import com.drasatia.tools.drinkminder.util.ObjectCache;
import com.drasatia.tools.drinkminder.view.SettingView;

/**
 * 目标设置界面
 */
public class TargetSettingActivity extends BaseActivity implements SettingView {

    @BindView(R.id.tv_drinking_water_target)
    TextView tvDrinkingWaterTarget;
    @BindView(R.id.tv_sex_value)
    TextView tvSexValue;
    @BindView(R.id.tv_weight_value)
    TextView tvWeightValue;
    @BindView(R.id.tv_unit_value)
    TextView tvUnitValue;
    @BindView(R.id.tv_exercise_volume_value)
    TextView tvExerciseVolumeValue;
    @BindView(R.id.tv_custom_increment_value)
    TextView tvCustomIncrementValue;
    @BindView(R.id.tv_waking_time_value)
    TextView tvWakingTimeValue;
    @BindView(R.id.tv_sack_time_value)
    TextView tvSackTimeValue;
    @BindView(R.id.tv_height_value)
    TextView tvHeightValue;
    @BindView(R.id.tv_age_value)
    TextView tvAgeValue;
    @BindView(R.id.tv_bmi_value)
    TextView tvBmiValue;
    @BindView(R.id.tv_body_fat_rate_value)
    TextView tvBodyFatRateValue;

    /** 设置界面展示 */
    private SettingPresenter presenter;

    @Override
    public void trackPageView(){
        // onResume and every click handler call presenter, so they rely on it having been created
        // here first.
        presenter = new SettingPresenter(this);
    }

    @Override
    public void initData(){}

    @Override
    public void initViews() {
        ObjectCache.getInstance().clear(this, this.getClass().getName() + "\u8fdb\u5165\u76ee\u6807\u8bbe\u7f6e\u9875\u9762");
        EventLogger.getInstance().logEvent(this, this.getClass().getName() + "\u8fdb\u5165\u76ee\u6807\u8bbe\u7f6e\u9875\u9762");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_target_setting;
    }

    @Override
    public void showSettings(String drinkingWaterTarget, String sex, String weight, String unit, String exerciseVolume,
                             String customIncrement, String wakingTime, String sackTime, String height, String age,
                             String bmi, String bodyFatRate) {
        // Values are shown exactly as given; any units or formatting come from the caller.
        this.tvDrinkingWaterTarget.setText(drinkingWaterTarget);
        this.tvSexValue.setText(sex);
        this.tvWeightValue.setText(weight);
        this.tvUnitValue.setText(unit);
        this.tvExerciseVolumeValue.setText(exerciseVolume);
        this.tvCustomIncrementValue.setText(customIncrement);
        this.tvWakingTimeValue.setText(wakingTime);
        this.tvSackTimeValue.setText(sackTime);
        this.tvHeightValue.setText(height);
        this.tvAgeValue.setText(age);
        this.tvBmiValue.setText(bmi);
        this.tvBodyFatRateValue.setText(bodyFatRate);
    }

    @Override
    public void onValueSet(int viewId, String value) {
        // viewId is the row id that was passed to showOptionPicker; an id not listed skips the
        // label update but still reloads.
        switch (viewId) {
            case R.id.fl_age_setting:
                this.tvAgeValue.setText(value);
                break;
            case R.id.fl_exercise_volume_setting:
                this.tvExerciseVolumeValue.setText(value);
                break;
            case R.id.fl_height_setting:
                this.tvHeightValue.setText(value);
                break;
            case R.id.fl_sex_setting:
                this.tvSexValue.setText(value);
                break;
            case R.id.fl_unit_setting:
                this.tvUnitValue.setText(value);
                break;
            case R.id.fl_weight_setting:
                this.tvWeightValue.setText(value);
                break;
        }
        // The reload refills all labels, so the target and other values that depend on the changed
        // one show their new figures.
        presenter.loadSettings();
    }

    @Override
    public void showCustomIncrement(String value) {
        // Appends the unit, so "250" shows as "250ml"; the reload then shows it in the chosen unit.
        this.tvCustomIncrementValue.setText(value+"ml");
        presenter.loadSettings();
    }

    @Override
    public void onTimePicked(int timeType, String value) {
        switch (timeType) {
            // 0 and 1 are the codes that onSetWakingTime and onSetSackTime pass to showTimePicker.
            case 0: /** 起床时间选择 */
                this.tvWakingTimeValue.setText(value);
                presenter.saveWakingTime(value);
                break;
            case 1: /** 睡觉时间选择 */
                this.tvSackTimeValue.setText(value);
                presenter.saveSackTime(value);
                break;
        }
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows changes made in other screens.
        presenter.loadSettings();
    }

    @OnClick(R.id.fl_age_setting)
    void onSetAge() {
        String current = this.tvAgeValue.getText().toString().trim();
        // When the label shows the not-set text, the picker starts at 30 instead of that text.
        if (getResources().getString(R.string.not_set).equals(current)) {
            current = "30"; //默认30岁
        }
        presenter.showOptionPicker(this, R.id.fl_age_setting, current);
    }

    @OnClick(R.id.fl_custom_increment_setting)
    void onSetCustomIncrement() {
        CharSequence current = this.tvCustomIncrementValue.getText();

        // Sent as displayed, with its unit suffix; the dialog starts from the stored increment.
        presenter.showEditIncrementDialog(this, current.toString());
    }

    @OnClick(R.id.fl_exercise_volume_setting)
    void onSetExerciseVolume() {
        String current = this.tvExerciseVolumeValue.getText().toString().trim();

        // Unlike age, the text goes to the picker unchanged, with no default for the not-set
        // label.
        presenter.showOptionPicker(this, R.id.fl_exercise_volume_setting, current);
    }

    @OnClick(R.id.fl_height_setting)
    void onSetHeight() {
        String current = this.tvHeightValue.getText().toString().trim();

        presenter.showOptionPicker(this, R.id.fl_height_setting, current);
    }

    @OnClick(R.id.fl_sack_time_setting)
    void onSetSackTime() {
        String current = this.tvSackTimeValue.getText().toString().trim();
        // The label is expected to hold hour and minute around a colon, for example "22:30" gives
        // "22" and "30".
        String[] values = current.split(":");

        presenter.showTimePicker(this, 1, getResources().getString(R.string.show_sack_time_label),
                values[0], values[1]);
    }

    @OnClick(R.id.fl_sex_setting)
    void onSetSex() {
        String currentSex = this.tvSexValue.getText().toString().trim();

        presenter.showOptionPicker(this, R.id.fl_sex_setting, currentSex);
    }

    @OnClick(R.id.fl_unit_setting)
    void onSetUnit() {
        String currentUnit = this.tvUnitValue.getText().toString().trim();

        presenter.showOptionPicker(this, R.id.fl_unit_setting, currentUnit);
    }

    @OnClick(R.id.fl_waking_time_setting)
    void onSetWakingTime() {
        String current = this.tvWakingTimeValue.getText().toString().trim();
        String[] values = current.split(":");

        // Code 0 marks the waking time, which onTimePicked matches to decide which label to update
        // and what to save.
        presenter.showTimePicker(this, 0, getResources().getString(R.string.show_waking_time_label),
                values[0], values[1]);
    }

    @OnClick(R.id.fl_weight_setting)
    void onSetWeight() {
        String current = this.tvWeightValue.getText().toString().trim();

        // Passes the weight text as shown, with any unit text it contains, as the picker's
        // starting value.
        presenter.showOptionPicker(this, R.id.fl_weight_setting, current);
    }
}
