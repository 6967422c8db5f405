/*
 * Settings hub with two switches, notification-bar quick actions and drink-water sound, plus links
 * to the cup and reminder settings. trackPageView loads both switches from PreferenceStore, treats
 * a missing value as on, and sets their images. Each click flips the flag, swaps the image and
 * stores the new value. The quick-action switch also posts its new state on the default EventBus,
 * so subscribers learn of the change at once.
 */
package com.drasatia.tools.drinkminder.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.bean.NotifiEventMsg;
import com.drasatia.tools.drinkminder.custom.FitImageView;
import com.drasatia.tools.drinkminder.util.EventLogger;
import com.drasatia.tools.drinkminder.util.ObjectCache;
import com.drasatia.tools.drinkminder.util.PreferenceStore;

/**
 * @Desc: 设置
 */

public class SetUpActivity extends BaseActivity {

    @BindView(R.id.fiv_set_up_bg)
    FitImageView fivSetUpBg;
    @BindView(R.id.iv_drink_water_sound)
    ImageView ivDrinkWaterSound;
    @BindView(R.id.iv_notification_toggle)
    ImageView ivNotificationToggle;

    /**
     * Both flags start false and reflect the stored state only after trackPageView runs. The click
     * handlers depend on that.
     */
    private boolean notificationQuickOperation;//通知栏快捷操作
    private boolean drinkWaterSound;//喝水音效

    @OnClick(R.id.rl_notification_toggle)
    void onNotificationToggle() {
        // The image is chosen from the old value, so it shows the state after the flip.
        if (notificationQuickOperation) {
            ivNotificationToggle.setImageResource(R.mipmap.ic_switch_off);
        } else {
            ivNotificationToggle.setImageResource(R.mipmap.ic_switch_on);
        }
        notificationQuickOperation = !notificationQuickOperation;
        // The event carries the already flipped value and is posted before the preference is
        // written.
        EventBus.getDefault().post(new NotifiEventMsg(notificationQuickOperation));
        PreferenceStore.getInstance().put("SP_NOTIFICATION_QUICK_OPERATION",
                notificationQuickOperation);
    }

    @OnClick(R.id.rl_drink_water_sound)
    void onDrinkWaterSound() {
        if (drinkWaterSound) {
            ivDrinkWaterSound.setImageResource(R.mipmap.ic_switch_off);
        } else {
            ivDrinkWaterSound.setImageResource(R.mipmap.ic_switch_on);
        }
        drinkWaterSound = !drinkWaterSound;
        PreferenceStore.getInstance().put("SP_DRINK_WATER_SOUND", drinkWaterSound);
    }

    @OnClick(R.id.rl_back)
    void onBack() {
        finish();
    }

    @OnClick(R.id.rl_cup_setting)
    void onOpenCupSetting() {
        // Opens on top of this screen; nothing here finishes this activity.
        startActivity(new Intent(this, CupSettingActivity.class));
    }

    @OnClick(R.id.rl_reminder_setting)
    void onOpenReminderSetting() {
        startActivity(new Intent(this, ReminderSettingActivity.class));
    }

    @Override
    public void trackPageView() {
        // With Boolean.TRUE as the default, both switches show on until the user turns them off.
        notificationQuickOperation =
                PreferenceStore.getInstance().get("SP_NOTIFICATION_QUICK_OPERATION", Boolean.TRUE).booleanValue();
        if (notificationQuickOperation) {
            ivNotificationToggle.setImageResource(R.mipmap.ic_switch_on);
        } else {
            ivNotificationToggle.setImageResource(R.mipmap.ic_switch_off);
        }
        drinkWaterSound =
                PreferenceStore.getInstance().get("SP_DRINK_WATER_SOUND", Boolean.TRUE).booleanValue();
        if (drinkWaterSound) {
            ivDrinkWaterSound.setImageResource(R.mipmap.ic_switch_on);
        } else {
            ivDrinkWaterSound.setImageResource(R.mipmap.ic_switch_off);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_up;
    }

    @Override
    public void initData() {
        ObjectCache.getInstance().clear(this, getClass().getName() + "进入设置页面");
        EventLogger.getInstance().logEvent(this, getClass().getName() + "进入设置页面");
    }

    @Override
    public void initViews() {
        // The background is decoded from resources, and its pixel width and height are passed to
        // fitToRatio along with the bitmap itself.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_set_up);
        fivSetUpBg.setImageBitmap(bitmap);
        fivSetUpBg.fitToRatio(bitmap.getWidth(), bitmap.getHeight());
    }
}
