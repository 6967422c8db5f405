/*
 * Fragment form of the about screen that also shows today's drinking goal in the stored unit and
 * opens the target editor. initData reads the goal from PreferenceStore as a millilitre string. It
 * then adds a unit suffix or converts the value to ounces, depending on the stored weight unit,
 * and writes the result to dailyGoalsText. Any String delivered later to setGoalsText replaces
 * that text. Update checks, sharing and the privacy page behave as in AboutActivity, but they use
 * requireContext, which throws if the fragment is not attached.
 */
package com.drasatia.tools.drinkminder.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.app.WaterReminderApplication;
import com.drasatia.tools.drinkminder.constant.AppStrings;
import com.drasatia.tools.drinkminder.custom.FitImageView;
import com.drasatia.tools.drinkminder.fragment.BaseFragment;
import com.drasatia.tools.drinkminder.util.AppUpdateUtils;
import com.drasatia.tools.drinkminder.util.ConversionUtils;
import com.drasatia.tools.drinkminder.util.EventLogger;
import com.drasatia.tools.drinkminder.util.ObjectCache;
import com.drasatia.tools.drinkminder.util.PreferenceStore;
import com.drasatia.tools.drinkminder.util.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 关于页面
 */
public class AboutFragment extends BaseFragment
    implements EasyPermissions.PermissionCallbacks {

  @BindView(R.id.fiv_about_bg)
  FitImageView fivAboutBg;
  @BindView(R.id.tv_version_name)
  TextView tvVersionName;
  @BindView(R.id.clp_tv_daily_goals)
  TextView dailyGoalsText;

  private String[] storagePermissions;

  @Override
  public int getLayoutResId() {
    return 2131492894;
  }

  @Override
  public void initData() {

    // Records the page view here, because this class has no trackPageView hook.
    ObjectCache.getInstance().clear(requireContext(), getClass().getName() + "进入关于界面");
    EventLogger.getInstance().logEvent(requireContext(), getClass().getName() + "进入关于界面");

    // Falls back to "2100" when no goal is stored. The value stays as text and is not parsed in
    // this method.
    String goalStr = PreferenceStore.getInstance().get("SP_DRINKING_WATER_TARGET_TODAY", "2100");
    String weightUnit = PreferenceStore.getInstance().get("SP_WEIGHT_UNIT", AppStrings.cancelString);

    // Compares the stored unit with two string resources. On the first match it adds a suffix to
    // the raw number, so "2100" becomes "2100" plus that suffix. On the second match it converts
    // with gramsToOunces and then adds a different suffix. If neither matches, the bare number is
    // shown.
    if (WaterReminderApplication.getAppContext().getResources().getString(2131820679).equals(weightUnit)) {
      goalStr += WaterReminderApplication.getAppContext().getResources().getString(2131820727);
    } else if (WaterReminderApplication.getAppContext().getResources().getString(2131820684).equals(weightUnit)) {
      goalStr = ConversionUtils.gramsToOunces(goalStr)
          + WaterReminderApplication.getAppContext().getResources().getString(2131820662);
    }

    dailyGoalsText.setText(goalStr);

  }

  private void checkStoragePermission() {
    storagePermissions = new String[]{
      Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    };
    // The update check starts only when both permissions are already granted; otherwise the user
    // is prompted with request code 9527.
    if (EasyPermissions.hasPermissions(requireContext(), storagePermissions)) {
      Log.e(className, "已有这些权限");
      AppUpdateUtils.checkUpdate(requireContext(), false);
    } else {
      Log.e(className, "还未开启这些权限");
      EasyPermissions.requestPermissions(this, getResources().getString(2131820794), 9527, storagePermissions);
    }
  }

  @Override
  public void initView() {

    EventBus.getDefault().register(this);

    @SuppressLint("ResourceType") Bitmap bm = BitmapFactory.decodeResource(getResources(),
      2131623942);
    fivAboutBg.setImageBitmap(bm);
    fivAboutBg.fitToRatio(bm.getWidth(), bm.getHeight());

    tvVersionName.setText(
      getString(2131820626)
        + " "
        + ScreenUtils.getVersionName(requireContext()));
  }

  @Override
  public void onPermissionsGranted(int i, @NonNull List<String> list) {
    Log.e(className, "权限申请成功 = " + list.toString());
    AppUpdateUtils.checkUpdate(requireContext(), false);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    // Passes the fragment's permission result to EasyPermissions with this fragment as the
    // PermissionCallbacks receiver.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsDenied(int i, @NonNull List<String> list) {
    // A refusal is only logged, and no update check follows.
    Log.e("TAG", "权限申请失败 = " + list.toString());
  }

  @OnClick(R.id.layout_check_the_update)
  void onCheckTheUpdate() {
    ObjectCache.getInstance().clear(requireContext(), getClass().getName() + "点击检查更新");
    EventLogger.getInstance().logEvent(requireContext(), getClass().getName() + "点击检查更新");
    checkStoragePermission();
  }

  @OnClick(R.id.layout_share)
  void onShare() {
    ObjectCache.getInstance().clear(requireContext(), getClass().getName() + "点击分享");
    EventLogger.getInstance().logEvent(requireContext(), getClass().getName() + "点击分享");
    shareApp();
  }

  private void shareApp() {
    // Builds the same share text as the activity, using the fragment's resources and the package
    // name from requireContext.
    String shareTitle = String.format(getResources().getString(2131820832),
      getResources().getString(R.string.app_name));

    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, shareTitle + " https://play.google.com/store/apps/details?id="
      + requireContext().getPackageName());

    startActivity(Intent.createChooser(intent, getResources().getString(2131820830)));
  }

  @OnClick(R.id.layout_privacy_clause)
  void onPrivacyClause() {
    ObjectCache.getInstance().clear(requireContext(), getClass().getName() + "点击隐私权限");
    EventLogger.getInstance().logEvent(requireContext(), getClass().getName() + "点击隐私权限");
    startActivity(new Intent(requireContext(), PrivacyClauseActivity.class));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);

  }

  @OnClick(R.id.edit_target)
  void onEditTargetClick() {
    // Only opens the target editor; this method does not refresh dailyGoalsText itself.
    startActivity(new Intent(requireContext(), TargetSettingActivity.class));
  }

  @Subscribe
  public void setGoalsText(String goals) {
    dailyGoalsText.setText(goals);
  }
}
