/*
 * Shows four reminder switches (system notification, breathing LED, vibration, sound effect) and
 * keeps each switch's image, in-memory flag and stored preference in step. trackPageView reads
 * every flag from PreferenceStore, treats a missing value as on, and sets the matching image. Each
 * click handler then flips one flag, swaps its image and writes the new value back under the same
 * key. The click handlers assume the flags already match the images, so the loading step must run
 * before the user can tap.
 */
package com.drasatia.tools.drinkminder.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.custom.FitImageView;
import com.drasatia.tools.drinkminder.util.EventLogger;
import com.drasatia.tools.drinkminder.util.ObjectCache;
import com.drasatia.tools.drinkminder.util.PreferenceStore;

/**
 * @Desc: 提醒设置
 */

public class ReminderSettingActivity extends BaseActivity {

    @BindView(R.id.fiv_reminder_setting_bg)
    FitImageView fivReminderSettingBg;
    @BindView(R.id.iv_notification_switch)
    ImageView ivNotificationSwitch;
    @BindView(R.id.rl_notification)
    RelativeLayout rlNotification;
    @BindView(R.id.rl_push_custom_sound)
    RelativeLayout rlPushCustomSound;
    @BindView(R.id.iv_led_switch)
    ImageView ivLedSwitch;
    @BindView(R.id.iv_vibration_switch)
    ImageView ivVibrationSwitch;
    @BindView(R.id.iv_sound_effect_switch)
    ImageView ivSoundEffectSwitch;

    /**
     * Each flag mirrors a stored boolean. It starts false until trackPageView reads the real
     * value, and the click handlers flip whatever value it holds.
     */
    private boolean notificationEnabled;//是否开启系统通知
    private boolean ledEnabled;//是否开启呼吸灯
    private boolean vibrationEnabled;//是否开启震动
    private boolean soundEffectEnabled;//是否开启提醒音效

    @OnClick(R.id.rl_notification)
    void onNotification() {
        // The image is chosen from the old value, so it shows the state after the flip: a true
        // flag before the tap gets the off image, and false is then stored.
        if (notificationEnabled) {
            ivNotificationSwitch.setImageResource(R.mipmap.ic_switch_off);
        } else {
            ivNotificationSwitch.setImageResource(R.mipmap.ic_switch_on);
        }
        notificationEnabled = !notificationEnabled;
        // The write comes after the flip, so the stored value and the shown image agree.
        // trackPageView reads back this same key on the next visit.
        PreferenceStore.getInstance().put("SP_NOTIFICATION_SWITCH",
                notificationEnabled);
    }

    /**
     * Follows the same flip-then-store pattern as onNotification. The key written here must match
     * the one read in trackPageView, or the switch would reset to on.
     */
    @OnClick(R.id.rl_led)
    void onLed() {
        if (ledEnabled) {
            ivLedSwitch.setImageResource(R.mipmap.ic_switch_off);
        } else {
            ivLedSwitch.setImageResource(R.mipmap.ic_switch_on);
        }
        ledEnabled = !ledEnabled;
        PreferenceStore.getInstance().put("SP_LED_SWITCH", ledEnabled);
    }

    @OnClick(R.id.rl_vibration)
    void onVibration() {
        if (vibrationEnabled) {
            ivVibrationSwitch.setImageResource(R.mipmap.ic_switch_off);
        } else {
            ivVibrationSwitch.setImageResource(R.mipmap.ic_switch_on);
        }
        vibrationEnabled = !vibrationEnabled;
        PreferenceStore.getInstance().put("SP_VIBRATION_SWITCH",
                vibrationEnabled);
    }

    @OnClick(R.id.rl_sound_effect)
    void onSoundEffect() {
        if (soundEffectEnabled) {
            ivSoundEffectSwitch.setImageResource(R.mipmap.ic_switch_off);
        } else {
            ivSoundEffectSwitch.setImageResource(R.mipmap.ic_switch_on);
        }
        soundEffectEnabled = !soundEffectEnabled;
        PreferenceStore.getInstance().put("SP_SOUND_EFFECT_SWITCH",
                soundEffectEnabled);
    }

    @OnClick(R.id.rl_back)
    void onBack() {
        finish();
    }

    @Override
    public void trackPageView() {
        // With Boolean.TRUE as the default, a first visit with nothing stored shows every switch
        // as on, and the flags start true.
        notificationEnabled =
                PreferenceStore.getInstance().get("SP_NOTIFICATION_SWITCH", Boolean.TRUE).booleanValue();
        if (notificationEnabled) {
            ivNotificationSwitch.setImageResource(R.mipmap.ic_switch_on);
        } else {
            ivNotificationSwitch.setImageResource(R.mipmap.ic_switch_off);
        }

        ledEnabled = PreferenceStore.getInstance().get("SP_LED_SWITCH",
                Boolean.TRUE).booleanValue();
        if (ledEnabled) {
            ivLedSwitch.setImageResource(R.mipmap.ic_switch_on);
        } else {
            ivLedSwitch.setImageResource(R.mipmap.ic_switch_off);
        }

        vibrationEnabled =
                PreferenceStore.getInstance().get("SP_VIBRATION_SWITCH", Boolean.TRUE).booleanValue();
        if (vibrationEnabled) {
            ivVibrationSwitch.setImageResource(R.mipmap.ic_switch_on);
        } else {
            ivVibrationSwitch.setImageResource(R.mipmap.ic_switch_off);
        }

        soundEffectEnabled =
                PreferenceStore.getInstance().get("SP_SOUND_EFFECT_SWITCH", Boolean.TRUE).booleanValue();
        if (soundEffectEnabled) {
            ivSoundEffectSwitch.setImageResource(R.mipmap.ic_switch_on);
        } else {
            ivSoundEffectSwitch.setImageResource(R.mipmap.ic_switch_off);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reminder_setting;
    }

    @Override
    public void initData() {
        // Both calls receive the same string, the class name joined with a fixed page label, once
        // for the cache clear and once for the event log.
        ObjectCache.getInstance().clear(this, getClass().getName() + "进入水提醒设置页面");
        EventLogger.getInstance().logEvent(this, getClass().getName() + "进入水提醒设置页面");
    }

    @Override
    public void initViews() {

    }
}
