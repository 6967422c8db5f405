/*
 * Shows an about screen with a background bitmap scaled to its own aspect ratio, a version label,
 * and rows that check for updates, share the app's store link or open the privacy page.
 * BaseActivity.onCreate binds the annotated views first and then calls initViews, initData and
 * trackPageView in that order, so the fields are set before initViews uses them. The update check
 * runs only once both storage permissions are held. When they are missing, EasyPermissions
 * requests them with code 9527, and onPermissionsGranted starts the same check with the granted list. Each click
 * passes its event name to ObjectCache.clear and EventLogger.logEvent before acting.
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
import com.drasatia.tools.drinkminder.custom.FitImageView;
import com.drasatia.tools.drinkminder.util.AppUpdateUtils;
import com.drasatia.tools.drinkminder.util.EventLogger;
import com.drasatia.tools.drinkminder.util.ObjectCache;
import com.drasatia.tools.drinkminder.util.ScreenUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 关于页面
 */
public class AboutActivity extends com.drasatia.tools.drinkminder.activity.BaseActivity
    implements EasyPermissions.PermissionCallbacks {

  @BindView(R.id.fiv_about_bg) FitImageView fivAboutBg;
  @BindView(R.id.tv_version_name) TextView tvVersionName;

  /**
   * Refilled on every call to checkStoragePermission with the write and read external-storage
   * permissions, both of which must be granted.
   */
  private String[] storagePermissions;

  @Override
  public int getLayoutId() {
    return 2131492894;
  }

  @Override
  public void initData() {
  }

  private void checkStoragePermission() {
    storagePermissions = new String[] {
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    };
    // hasPermissions is true only when every listed permission is granted, and in that case the
    // update check starts at once without a prompt.
    if (EasyPermissions.hasPermissions(this, storagePermissions)) {
      Log.e(tag, "已有这些权限");
      AppUpdateUtils.checkUpdate(this, false);
    } else {
      Log.e(tag, "还未开启这些权限");
      // The request code 9527 ties the later permission result back to this request, and the
      // string resource supplies the rationale text.
      EasyPermissions.requestPermissions(this, getResources().getString(2131820794), 9527, storagePermissions);
    }
  }

  @Override public void initViews() {
    @SuppressLint("ResourceType") Bitmap bm = BitmapFactory.decodeResource(getResources(),
        2131623939);
    fivAboutBg.setImageBitmap(bm);
    // Sizes the view from the decoded bitmap's width and height so the image keeps its
    // proportions.
    fivAboutBg.fitToRatio(bm.getWidth(), bm.getHeight());

    tvVersionName.setText(
        getString(2131820626)
            + " "
            + ScreenUtils.getVersionName(this));
  }

  /**
   * Logs the granted list and then starts the same update check as the already-granted branch,
   * with the same false argument.
   */
  @Override
  public void onPermissionsGranted(int i, @NonNull List<String> list) {
    Log.e(tag, "权限申请成功 = " + list.toString());
    AppUpdateUtils.checkUpdate(this, false);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // Passes the system result to EasyPermissions with this activity as the PermissionCallbacks
    // receiver; without this call neither onPermissionsGranted nor onPermissionsDenied would run.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  /**
   * Only logs the refused list, so no update check happens after a refusal.
   */
  @Override public void onPermissionsDenied(int i, @NonNull List<String> list) {
    Log.e("TAG", "权限申请失败 = " + list.toString());
  }

  @OnClick(R.id.layout_check_the_update) void onCheckTheUpdate() {
    ObjectCache.getInstance().clear(this, getClass().getName() + "点击检查更新");
    EventLogger.getInstance().logEvent(this, getClass().getName() + "点击检查更新");
    checkStoragePermission();
  }

  @OnClick(R.id.layout_share) void onShare() {
    ObjectCache.getInstance().clear(this, getClass().getName() + "点击分享");
    EventLogger.getInstance().logEvent(this, getClass().getName() + "点击分享");
    shareApp();
  }

  private void shareApp() {
    // Formats the string resource with the app name; the result comes before the store link in the
    // shared text.
    String shareTitle = String.format(getResources().getString(2131820832),
        getResources().getString(R.string.app_name));

    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, shareTitle + " https://play.google.com/store/apps/details?id="
        + getPackageName());

    // Sends a plain-text ACTION_SEND intent through a chooser, so the user picks the receiving
    // app.
    startActivity(Intent.createChooser(intent, getResources().getString(2131820830)));
  }

  @OnClick(R.id.layout_privacy_clause) void onPrivacyClause() {
    ObjectCache.getInstance().clear(this, getClass().getName() + "点击隐私权限");
    EventLogger.getInstance().logEvent(this, getClass().getName() + "点击隐私权限");
    startActivity(new Intent(this, PrivacyClauseActivity.class));
  }

  @OnClick(R.id.iv_back) void onBack() {
    finish();
  }

  /**
   * Called last from BaseActivity.onCreate, so it runs once each time the activity is created.
   */
  @Override public void trackPageView() {
    ObjectCache.getInstance().clear(this, getClass().getName() + "进入关于界面");
    EventLogger.getInstance().logEvent(this, getClass().getName() + "进入关于界面");
  }
}
