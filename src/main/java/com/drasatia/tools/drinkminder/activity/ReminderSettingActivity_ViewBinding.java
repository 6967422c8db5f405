/*
 * Connects ReminderSettingActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's field and wires the clickable rows to the activity's handlers,
 * keeping the clicked views so their listeners can be detached later. unbind reverses all of this
 * exactly once, nulling the activity's fields and the listeners so the views no longer reach back
 * to the activity.
 */
package com.drasatia.tools.drinkminder.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.custom.FitImageView;

public class ReminderSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. unbind uses null here as its marker that
   * the bindings are already cleared.
   */
  private ReminderSettingActivity target;

  private View notificationView;

  private View backView;

  private View ledView;

  private View vibrationView;

  private View soundEffectView;

  @UiThread
  public ReminderSettingActivity_ViewBinding(final ReminderSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.fivReminderSettingBg = Utils.findRequiredViewAsType(source, R.id.fiv_reminder_setting_bg, "field 'fivReminderSettingBg'", FitImageView.class);
    target.ivNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.iv_notification_switch, "field 'ivNotificationSwitch'", ImageView.class);
    // rl_notification is both a bound field and a click target, so one lookup feeds both the cast
    // into the field and the listener below.
    view = Utils.findRequiredView(source, R.id.rl_notification, "field 'rlNotification' and method 'onNotification'");
    target.rlNotification = Utils.castView(view, R.id.rl_notification, "field 'rlNotification'", RelativeLayout.class);
    notificationView = view;
    // DebouncingOnClickListener ignores clicks that arrive too close together, so a quick double
    // tap flips the switch once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotification();
      }
    });
    target.rlPushCustomSound = Utils.findRequiredViewAsType(source, R.id.rl_push_custom_sound, "field 'rlPushCustomSound'", RelativeLayout.class);
    target.ivLedSwitch = Utils.findRequiredViewAsType(source, R.id.iv_led_switch, "field 'ivLedSwitch'", ImageView.class);
    target.ivVibrationSwitch = Utils.findRequiredViewAsType(source, R.id.iv_vibration_switch, "field 'ivVibrationSwitch'", ImageView.class);
    target.ivSoundEffectSwitch = Utils.findRequiredViewAsType(source, R.id.iv_sound_effect_switch, "field 'ivSoundEffectSwitch'", ImageView.class);
    // The back row has no field in the activity. It is looked up only to attach onBack, and it is
    // kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_led, "method 'onLed'");
    ledView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLed();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vibration, "method 'onVibration'");
    vibrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVibration();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sound_effect, "method 'onSoundEffect'");
    soundEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSoundEffect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReminderSettingActivity target = this.target;
    // A second unbind call fails here instead of calling setOnClickListener on views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the null check above catches every later call.
    this.target = null;

    target.fivReminderSettingBg = null;
    target.ivNotificationSwitch = null;
    target.rlNotification = null;
    target.rlPushCustomSound = null;
    target.ivLedSwitch = null;
    target.ivVibrationSwitch = null;
    target.ivSoundEffectSwitch = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views keep no
    // reference to the finished activity.
    notificationView.setOnClickListener(null);
    notificationView = null;
    backView.setOnClickListener(null);
    backView = null;
    ledView.setOnClickListener(null);
    ledView = null;
    vibrationView.setOnClickListener(null);
    vibrationView = null;
    soundEffectView.setOnClickListener(null);
    soundEffectView = null;
  }
}
