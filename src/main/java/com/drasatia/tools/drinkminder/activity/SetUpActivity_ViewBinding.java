/*
 * Binds SetUpActivity's background and two switch images. It attaches click listeners on the back,
 * reminder setting, cup setting and both switch rows, each calling the matching handler. The
 * clicked views are kept so unbind can remove their listeners; unbind may run once and nulls the
 * activity's fields.
 */
package com.drasatia.tools.drinkminder.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.custom.FitImageView;

public class SetUpActivity_ViewBinding implements Unbinder {
  /**
   * Null only after unbind. That null is how a repeat call is detected.
   */
  private SetUpActivity target;

  private View backView;

  private View reminderSettingView;

  private View cupSettingView;

  private View notificationToggleView;

  private View drinkWaterSoundView;

  @UiThread
  public SetUpActivity_ViewBinding(final SetUpActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.fivSetUpBg = Utils.findRequiredViewAsType(source, R.id.fiv_set_up_bg, "field 'fivSetUpBg'", FitImageView.class);
    target.ivNotificationToggle = Utils.findRequiredViewAsType(source, R.id.iv_notification_toggle, "field 'ivNotificationToggle'", ImageView.class);
    target.ivDrinkWaterSound = Utils.findRequiredViewAsType(source, R.id.iv_drink_water_sound, "field 'ivDrinkWaterSound'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onBack'");
    backView = view;
    // DebouncingOnClickListener ignores clicks that come too close together, so a fast double tap
    // opens one settings screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reminder_setting, "method 'onOpenReminderSetting'");
    reminderSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenReminderSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cup_setting, "method 'onOpenCupSetting'");
    cupSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenCupSetting();
      }
    });
    // The switch row receives the click, not the switch image. The image changes only through
    // onNotificationToggle.
    view = Utils.findRequiredView(source, R.id.rl_notification_toggle, "method 'onNotificationToggle'");
    notificationToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotificationToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_drink_water_sound, "method 'onDrinkWaterSound'");
    drinkWaterSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrinkWaterSound();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetUpActivity target = this.target;
    // Fails on a second call. target is cleared next, so any later call fails too.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fivSetUpBg = null;
    target.ivNotificationToggle = null;
    target.ivDrinkWaterSound = null;

    // Detaching the listeners drops their captured target, so the views do not keep the activity
    // alive.
    backView.setOnClickListener(null);
    backView = null;
    reminderSettingView.setOnClickListener(null);
    reminderSettingView = null;
    cupSettingView.setOnClickListener(null);
    cupSettingView = null;
    notificationToggleView.setOnClickListener(null);
    notificationToggleView = null;
    drinkWaterSoundView.setOnClickListener(null);
    drinkWaterSoundView = null;
  }
}
