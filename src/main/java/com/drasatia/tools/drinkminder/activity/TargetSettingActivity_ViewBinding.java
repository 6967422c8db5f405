/*
 * Binds TargetSettingActivity's twelve label fields and ten click handlers to the inflated root
 * view, and removes them again. The constructor first looks up every label by id with a type
 * check. It then finds each clickable view, stores it in a field and gives it a debounced listener
 * that calls the matching activity method. unbind reverses all of this in the same grouping: it
 * clears the target, nulls every label field, then detaches and drops each stored clickable view.
 * unbind may run only once.
 */
package com.drasatia.tools.drinkminder.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatia.tools.drinkminder.R;

/**
 * 目标设置界面 视图绑定类
 */
public class TargetSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until unbind; unbind uses null to detect a repeated call.
     */
    private TargetSettingActivity target;

    /**
     * The ten clickable views are kept only so unbind can remove their listeners; the labels are
     * not stored here, only on the target.
     */
    private View view2131296513;
    private View view2131296613;
    private View view2131296616;
    private View view2131296614;
    private View view2131296610;
    private View view2131296611;
    private View view2131296606;
    private View view2131296615;
    private View view2131296612;
    private View view2131296609;

    @UiThread
    public TargetSettingActivity_ViewBinding(final TargetSettingActivity target, View source) {
        this.target = target;

        View view;
        // All labels are bound before any listener is attached, so no handler can run while a
        // label field is still null.
        target.tvDrinkingWaterTarget = Utils.findRequiredViewAsType(source, R.id.tv_drinking_water_target,
                "field 'tvDrinkingWaterTarget'", TextView.class);
        target.tvSexValue = Utils.findRequiredViewAsType(source, R.id.tv_sex_value,
                "field 'tvSexValue'", TextView.class);
        target.tvWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_value,
                "field 'tvWeightValue'", TextView.class);
        target.tvUnitValue = Utils.findRequiredViewAsType(source, R.id.tv_unit_value,
                "field 'tvUnitValue'", TextView.class);
        target.tvExerciseVolumeValue = Utils.findRequiredViewAsType(source, R.id.tv_exercise_volume_value,
                "field 'tvExerciseVolumeValue'", TextView.class);
        target.tvCustomIncrementValue = Utils.findRequiredViewAsType(source, R.id.tv_custom_increment_value,
                "field 'tvCustomIncrementValue'", TextView.class);
        target.tvWakingTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_waking_time_value,
                "field 'tvWakingTimeValue'", TextView.class);
        target.tvSackTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_sack_time_value,
                "field 'tvSackTimeValue'", TextView.class);
        target.tvHeightValue = Utils.findRequiredViewAsType(source, R.id.tv_height_value,
                "field 'tvHeightValue'", TextView.class);
        target.tvAgeValue = Utils.findRequiredViewAsType(source, R.id.tv_age_value,
                "field 'tvAgeValue'", TextView.class);
        target.tvBmiValue = Utils.findRequiredViewAsType(source, R.id.tv_bmi_value,
                "field 'tvBmiValue'", TextView.class);
        target.tvBodyFatRateValue = Utils.findRequiredViewAsType(source, R.id.tv_body_fat_rate_value,
                "field 'tvBodyFatRateValue'", TextView.class);
        // The back icon's handler just finishes the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
        view2131296513 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        // The sex row passes the trimmed label text as the picker's starting choice.
        view = Utils.findRequiredView(source, R.id.fl_sex_setting, "method 'onSetSex'");
        view2131296613 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetSex();
            }
        });
        // Every row binding follows the same steps: find the view, keep it for unbind, attach a
        // debounced listener.
        view = Utils.findRequiredView(source, R.id.fl_weight_setting, "method 'onSetWeight'");
        view2131296616 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetWeight();
            }
        });
        // The unit picker result returns through onValueSet under the fl_unit_setting id.
        view = Utils.findRequiredView(source, R.id.fl_unit_setting, "method 'onSetUnit'");
        view2131296614 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetUnit();
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_exercise_volume_setting, "method 'onSetExerciseVolume'");
        view2131296610 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetExerciseVolume();
            }
        });
        // The height row passes its label unchanged, so a not-set label reaches the picker as is.
        view = Utils.findRequiredView(source, R.id.fl_height_setting, "method 'onSetHeight'");
        view2131296611 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetHeight();
            }
        });
        // Unlike the other option rows, onSetAge swaps a not-set label for 30 before opening the
        // picker.
        view = Utils.findRequiredView(source, R.id.fl_age_setting, "method 'onSetAge'");
        view2131296606 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetAge();
            }
        });
        // The waking time row opens the time picker with code 0, so the result updates the waking
        // label.
        view = Utils.findRequiredView(source, R.id.fl_waking_time_setting, "method 'onSetWakingTime'");
        view2131296615 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetWakingTime();
            }
        });
        // The sack time row uses code 1; onTimePicked saves its value through saveSackTime.
        view = Utils.findRequiredView(source, R.id.fl_sack_time_setting, "method 'onSetSackTime'");
        view2131296612 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetSackTime();
            }
        });
        // The custom increment row opens an edit dialog instead of a picker, and its result
        // returns through showCustomIncrement.
        view = Utils.findRequiredView(source, R.id.fl_custom_increment_setting, "method 'onSetCustomIncrement'");
        view2131296609 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The debounce covers this dialog too, so a quick double tap opens it only once.
                target.onSetCustomIncrement();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TargetSettingActivity target = this.target;
        // A repeated unbind throws here before touching any field.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled first, so a later call fails the check even if a line below throws.
        this.target = null;

        // Nulling the label fields lets the views be released once the layout is gone.
        target.tvDrinkingWaterTarget = null;
        target.tvSexValue = null;
        target.tvWeightValue = null;
        target.tvUnitValue = null;
        target.tvExerciseVolumeValue = null;
        target.tvCustomIncrementValue = null;
        target.tvWakingTimeValue = null;
        target.tvSackTimeValue = null;
        target.tvHeightValue = null;
        target.tvAgeValue = null;
        target.tvBmiValue = null;
        target.tvBodyFatRateValue = null;

        // Each listener holds the activity through its anonymous class; removing it breaks that
        // link before the field is dropped.
        view2131296513.setOnClickListener(null);
        view2131296513 = null;
        view2131296613.setOnClickListener(null);
        view2131296613 = null;
        view2131296616.setOnClickListener(null);
        view2131296616 = null;
        view2131296614.setOnClickListener(null);
        view2131296614 = null;
        view2131296610.setOnClickListener(null);
        view2131296610 = null;
        view2131296611.setOnClickListener(null);
        view2131296611 = null;
        view2131296606.setOnClickListener(null);
        view2131296606 = null;
        view2131296615.setOnClickListener(null);
        view2131296615 = null;
        view2131296612.setOnClickListener(null);
        view2131296612 = null;
        // The custom increment row is the last of the ten cleared, in the same order as it was
        // bound.
        view2131296609.setOnClickListener(null);
        view2131296609 = null;
    }
}
