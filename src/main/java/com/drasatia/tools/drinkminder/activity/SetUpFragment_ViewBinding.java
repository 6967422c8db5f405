/*
 * Binds SetUpFragment's view fields and click handlers to an inflated root view, and undoes that
 * binding. The constructor looks up the four field views by id with a type check. It then attaches
 * a debounced click listener to each of the four clickable rows, and each listener calls the
 * matching fragment method. Every row is kept in a field so unbind can detach its listener. unbind
 * then clears the target, the fragment's view fields and the listeners, and it may be called only
 * once.
 */
package com.drasatia.tools.drinkminder.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.custom.FitImageView;

/**
 * 设置页面 视图绑定类
 */
public class SetUpFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    private SetUpFragment target;

    /**
     * The clickable rows are held only so unbind can remove their listeners.
     */
    private View view2131296778;
    private View view2131296765;
    private View view2131296775;
    private View view2131296766;

    @UiThread
    public SetUpFragment_ViewBinding(final SetUpFragment target, View source) {
        this.target = target;

        View view;
        // The quoted description names the field in the error raised when the id is missing or has
        // the wrong view type.
        target.fivSetUpBg = Utils.findRequiredViewAsType(source, R.id.fiv_setup_bg, "field 'fivSetUpBg'", FitImageView.class);
        target.ivNotificationToggle = Utils.findRequiredViewAsType(source, R.id.iv_notification_toggle, "field 'ivNotificationToggle'", ImageView.class);
        target.ivDrinkWaterSound = Utils.findRequiredViewAsType(source, R.id.iv_drink_water_sound, "field 'ivDrinkWaterSound'",ImageView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.cl_open_reminder_setting, "method 'onOpenReminderSetting'");
        view2131296778 = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap does not open the screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenReminderSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_open_cup_setting, "method 'onOpenCupSetting'");
        view2131296765 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenCupSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_notification_toggle, "method 'onNotificationToggle'");
        view2131296775 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNotificationToggle();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_drink_water_sound, "method 'onDrinkWaterSound'");
        view2131296766 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDrinkWaterSound();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetUpFragment target = this.target;
        // A second unbind call lands here and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled before any other cleanup, so any later call fails the check above.
        this.target = null;

        target.fivSetUpBg = null;
        target.ivNotificationToggle = null;
        target.ivDrinkWaterSound = null;
        target.adView = null;

        // Removing each listener releases the anonymous class that holds the fragment, so the
        // views no longer keep it reachable.
        view2131296778.setOnClickListener(null);
        view2131296778 = null;
        view2131296765.setOnClickListener(null);
        view2131296765 = null;
        view2131296775.setOnClickListener(null);
        view2131296775 = null;
        view2131296766.setOnClickListener(null);
        view2131296766 = null;
    }
}
