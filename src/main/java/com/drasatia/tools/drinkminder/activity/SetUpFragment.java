/*
 * Runs the settings screen, which has two on/off switches, links to the cup and reminder settings,
 * and a native ad slot. initData reads both switch flags from PreferenceStore, with true as the
 * default, and sets each toggle icon to match. Each click handler swaps the icon, flips the flag
 * and writes it back, so the icon, the field and the stored value stay in step. The notification
 * switch also posts its new state on the default EventBus. initView starts a repeating timer that
 * refreshes the ad, and it logs entry to the screen.
 */
package com.drasatia.tools.drinkminder.activity;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.ad.AdName;
import com.drasatia.tools.drinkminder.ad.AdSdkManager;
import com.drasatia.tools.drinkminder.bean.NotifiEventMsg;
import com.drasatia.tools.drinkminder.custom.FitImageView;
import com.drasatia.tools.drinkminder.fragment.BaseFragment;
import com.drasatia.tools.drinkminder.util.EventLogger;
import com.drasatia.tools.drinkminder.util.ObjectCache;
import com.drasatia.tools.drinkminder.util.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 设置页面
 */
public class SetUpFragment extends BaseFragment {
    /**
     * 通知快速补充是否打开标识
     */
    private boolean mIsNotificationQuickAdd;
    /**
     * 喝水声音是否打开
     */
    private boolean mIsDrinkWaterSoundOpen;
    /**
     * Shows the settings ad every 30 seconds while the view lives.
     */
    private Timer timer;

    /**
     * Container that showSetUpAd passes to the ad SDK as the place to draw the native ad.
     */
    @BindView(R.id.adView)
    FrameLayout adView;

    @BindView(R.id.fiv_setup_bg)
    FitImageView fivSetUpBg;

    @BindView(R.id.iv_drink_water_sound)
    ImageView ivDrinkWaterSound;

    @BindView(R.id.iv_notification_toggle)
    ImageView ivNotificationToggle;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_between_fragment;
    }

    @Override
    public void initData() {
        // Default true means that on a fresh install, with nothing stored, the quick-add switch
        // shows as on.
        mIsNotificationQuickAdd = PreferenceStore.getInstance().get("SP_NOTIFICATION_QUICK_OPERATION", true);
        if (mIsNotificationQuickAdd) {
            ivNotificationToggle.setImageResource(R.mipmap.open_button);
        } else {
            ivNotificationToggle.setImageResource(R.mipmap.close_button);
        }

        mIsDrinkWaterSoundOpen = PreferenceStore.getInstance().get("SP_DRINK_WATER_SOUND", true);
        if (mIsDrinkWaterSoundOpen) {
            ivDrinkWaterSound.setImageResource(R.mipmap.open_button);
        } else {
            ivDrinkWaterSound.setImageResource(R.mipmap.close_button);
        }

    }

    /**
     * 展示设置页面的原生广告
     */
    private void showSetUpAd() {
        // The callback returns null because its type expects a return value; the ad result is not
        // used here.
        AdSdkManager.INSTANCE.showAd(requireActivity(), AdSdkManager.INSTANCE.getAdDataByName(AdName.SETUP_NATIVE.getAdName()), adView, (unitId) -> null);
    }

    @Override
    public void initView() {
        // Delay 0 and period 30 * 1000 = 30000 ms, so the first ad is shown at once and then again
        // every 30 seconds. TimerTask runs on the timer's own thread, so the ad call is posted
        // back to the UI thread. The timer is cancelled with the view in onDestroyView.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                requireActivity().runOnUiThread(() -> showSetUpAd());
            }
        }, 0, 30 * 1000);

        // The key is the class name plus a fixed suffix, and the same string is used for the cache
        // clear and the logged event.
        ObjectCache.getInstance().clear(requireContext(), this.getClass().getName() + "\u8fdb\u5165\u8bbe\u7f6e\u9875\u9762");
        EventLogger.getInstance().logEvent(requireContext(), this.getClass().getName() + "\u8fdb\u5165\u8bbe\u7f6e\u9875\u9762");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
    }

    /**
     * 喝水声音开关
     */
    @OnClick(R.id.cl_drink_water_sound)
    void onDrinkWaterSound() {
        // The icon is chosen from the old flag before it flips: if sound was open, the close icon
        // is shown and the flag then becomes false.
        if (mIsDrinkWaterSoundOpen) {
            ivDrinkWaterSound.setImageResource(R.mipmap.close_button);
        } else {
            ivDrinkWaterSound.setImageResource(R.mipmap.open_button);
        }
        mIsDrinkWaterSoundOpen = !mIsDrinkWaterSoundOpen;
        // Saved at once so initData shows the new state the next time the screen opens.
        PreferenceStore.getInstance().put("SP_DRINK_WATER_SOUND", mIsDrinkWaterSoundOpen);
    }

    /**
     * 通知开关
     */
    @OnClick(R.id.cl_notification_toggle)
    void onNotificationToggle() {
        if (mIsNotificationQuickAdd) {
            ivNotificationToggle.setImageResource(R.mipmap.close_button);
        } else {
            ivNotificationToggle.setImageResource(R.mipmap.open_button);
        }
        mIsNotificationQuickAdd = !mIsNotificationQuickAdd;
        // Subscribers receive the new value, the one just flipped, before it is written to
        // preferences.
        EventBus.getDefault().post(new NotifiEventMsg(mIsNotificationQuickAdd));
        PreferenceStore.getInstance().put("SP_NOTIFICATION_QUICK_OPERATION", mIsNotificationQuickAdd);
    }

    /**
     * 杯子设置
     */
    @OnClick(R.id.cl_open_cup_setting)
    void onOpenCupSetting() {
        // Each settings row starts its own activity, and this fragment stays in the back stack.
        Intent intent = new Intent(getActivity(), CupSettingActivity.class);
        startActivity(intent);
    }

    /**
     * 提醒设置
     */
    @OnClick(R.id.cl_open_reminder_setting)
    void onOpenReminderSetting() {
        Intent intent = new Intent(getActivity(), ReminderSettingActivity.class);
        startActivity(intent);
    }

}
