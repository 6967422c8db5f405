/*
 * Runs the app's main screen, with a drawer menu, a title bar and a bottom row of tabs. Each tab
 * click restyles the tab icons and asks MainPresenter to swap the fragment, and the presenter
 * drives the MainView methods that set the month label, arrow icons, today's target and head
 * portrait. At setup the activity checks storage permissions, which leads to an update check,
 * starts the keep-alive services and builds the presenter. On every resume it fetches the list of
 * other apps and the privacy-policy URL over the network. The fetched app list stays in moreApps
 * and is handed to the exit dialog that back press shows when the drawer is closed.
 */
package com.drasatia.tools.drinkminder.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasatia.tools.drinkminder.bean.MoreRecBean;
import com.drasatia.tools.drinkminder.bean.PrivacyPolicyBean;
import com.drasatia.tools.drinkminder.custom.ExitDialog;
import com.drasatia.tools.drinkminder.presenter.MainPresenter;
import com.drasatia.tools.drinkminder.util.AppManager;
import com.drasatia.tools.drinkminder.util.AppUpdateUtils;
import com.drasatia.tools.drinkminder.util.EventLogger;
import com.drasatia.tools.drinkminder.util.NetworkRequest;
import com.drasatia.tools.drinkminder.util.ObjectCache;
import com.drasatia.tools.drinkminder.util.PreferenceStore;
import com.drasatia.tools.drinkminder.util.ScreenUtils;
import com.drasatia.tools.drinkminder.view.MainView;
import com.drasatia.tools.drinkminder.keepalive.GuardService;
import com.drasatia.tools.drinkminder.keepalive.JobWakeUpService;
import com.drasatia.tools.drinkminder.keepalive.MainService;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks, so the storage request result, forwarded from
 * onRequestPermissionsResult, ends in onPermissionsGranted or onPermissionsDenied.
 */
public class MainActivity extends BaseActivity implements MainView, EasyPermissions.PermissionCallbacks {

    /**
     * ButterKnife fills these fields from the numeric view ids only when the activity is bound, so
     * they are null until then and the ids must exist in the layout returned by getLayoutId.
     */
    @BindView(2131296425)
    DrawerLayout drawer;
    @BindView(2131296466)
    FrameLayout flContainer;
    @BindView(2131296520)
    ImageView ivDownMonth;
    @BindView(2131296523)
    ImageView ivHeadPortrait;
    @BindView(2131296546)
    ImageView ivShare;
    @BindView(2131296555)
    ImageView ivToday;
    @BindView(2131296563)
    ImageView ivUpMonth;
    @BindView(2131296591)
    LinearLayout llDrinkingWater;
    @BindView(2131296592)
    LinearLayout llDrinkingWaterRecord;
    @BindView(2131296596)
    LinearLayout llMenu;
    @BindView(2131296597)
    LinearLayout llMonth;
    @BindView(2131296527)
    ImageView mainImageView;
    @BindView(2131296532)
    ImageView profileImageView;
    @BindView(2131296964)
    TextView profileTextView;
    @BindView(2131296538)
    ImageView recordImageView;
    @BindView(2131296971)
    TextView recordTextView;
    @BindView(2131296539)
    ImageView remindImageView;
    @BindView(2131296972)
    TextView remindTextView;
    @BindView(2131296771)
    RelativeLayout rlMain;
    @BindView(2131296544)
    ImageView setUpImageView;
    @BindView(2131296982)
    TextView setUpTextView;
    @BindView(2131296784)
    AutoRelativeLayout titleBar;
    @BindView(2131296954)
    TextView tvMenuTargetToday;
    @BindView(2131296957)
    TextView tvMonth;
    @BindView(2131296988)
    TextView tvTitle;
    /**
     * Assigned only in trackPageView, yet onResume, the month arrows and every tab handler
     * dereference it, so they all rely on trackPageView having run first.
     */
    private MainPresenter presenter;

    /**
     * Filled by checkStoragePermissions; the parameter of the same name in
     * onRequestPermissionsResult shadows it there.
     */
    private String[] permissions;

    /**
     * If write and read storage are both already held, it goes straight to the update check.
     * Otherwise it requests them with code 9527, and the update check then runs from
     * onPermissionsGranted instead.
     */
    private void checkStoragePermissions() {
        permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            Log.e(tag, "已有这些权限");
            AppUpdateUtils.checkUpdate(this, true);
        } else {
            Log.e(tag, "还未开启这些权限");
            EasyPermissions.requestPermissions(this, getResources().getString(2131820794), 9527, permissions);
        }
    }

    private void openAppStore() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // 限定由 Google Play 打开
        goToMarket.setPackage("com.android.vending");
        // 以新任务栈的方式启动
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 当有原生的 Google Play 的时候
        if (goToMarket.resolveActivity(getPackageManager()) != null) {
            startActivity(goToMarket);
        } else { // 当没有原生的 Google Play 的时候进入这里
            // Uses the same package id as the market URI, so any app that handles web links opens
            // this app's store listing.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            // 判断是否有 app 可以接受这个意图
            if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                // 有的话，则启动意图
                startActivity(intent);
            } else {
                showToast(getString(2131820775));
            }
        }
    }

    /**
     * Fills a format string with the app name, appends the store link for this package, and lets
     * the user pick the receiving app through the system chooser.
     */
    private void shareApp() {
        String text = String.format(getResources().getString(2131820832), getResources().getString(R.string.app_name));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_TEXT, text + " https://play.google.com/store/apps/details?id=" + getPackageName());

        startActivity(Intent.createChooser(intent, getResources().getString(2131820830)));
    }

    /**
     * The two keep-alive services start on every call; the job wake-up service starts only on API
     * 21 (Lollipop) and above.
     */
    private void startAllServices() {
        startService(new Intent(this, MainService.class));
        startService(new Intent(this, GuardService.class));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.d(tag, "startAllServices: ");
            startService(new Intent(this, JobWakeUpService.class));
        }
    }

    /**
     * Apps passed to the exit dialog. It stays empty until loadMoreApps gets a successful response
     * with items, and a later response with no items keeps the previous list.
     */
    private List<MoreRecBean.DataBean> moreApps = new ArrayList<>();

    /**
     * Sends this app's package name as package_name. A response with code 0 and at least one item
     * replaces moreApps, any other code shows the server message as a toast, and a failure is only
     * logged.
     */
    public void loadMoreApps(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("package_name", ScreenUtils.getAppPackageName(context));
        new NetworkRequest<MoreRecBean>(context, MoreRecBean.class, map, "http://app.vendor.example/api/apps/get_apps_info") {

            @Override
            protected void onFailure(String method, String msg) {
                Log.e(tag, "getMoreApplication.errorResult: msg = " + msg);
            }

            @Override
            protected void onSuccess(MoreRecBean result) {
                // Code 0 marks success. An empty data list is ignored rather than clearing
                // moreApps, so the exit dialog keeps showing the last non-empty list.
                if (result.getCode() == 0) {
                    if (result.getData().size() > 0) {
                        moreApps.clear();
                        moreApps.addAll(result.getData());
                    }
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

        };
    }

    /**
     * Also sends the package name. On code 0 the returned URL is written to PreferenceStore under
     * SP_PRIVACY_CLAUSE_URL, overwriting the stored value on every resume, and other codes toast
     * the server message.
     */
    public void loadPrivacyPolicyUrl(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("package_name", ScreenUtils.getAppPackageName(context));
        new NetworkRequest<PrivacyPolicyBean>(context, PrivacyPolicyBean.class, map, "http://app.vendor.example/api/apps/get_yinsi_url") {

            @Override
            protected void onFailure(String method, String msg) {
                Log.e(tag, "getPrivacyPolicyUrl.errorResult: msg = " + msg);
            }

            @Override
            protected void onSuccess(PrivacyPolicyBean result) {
                if (result.getCode() == 0) {
                    String url = result.getData().getYinsi_url();
                    PreferenceStore.getInstance().put("SP_PRIVACY_CLAUSE_URL", url);
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

        };
    }

    /**
     * The presenter passes whether stepping back a month is allowed, and the flag picks between
     * two arrow images.
     */
    @Override
    public void updateDownMonthIcon(boolean isEnable) {
        if (isEnable) {
            ivDownMonth.setImageResource(2131623994);
        } else {
            ivDownMonth.setImageResource(2131623993);
        }
    }

    /**
     * Same pattern as the previous-month arrow, for the next-month arrow.
     */
    @Override
    public void updateUpMonthIcon(boolean isEnable) {
        if (isEnable) {
            ivUpMonth.setImageResource(2131623968);
        } else {
            ivUpMonth.setImageResource(2131623967);
        }
    }

    @Override
    public void setMonthText(String monthText) {
        tvMonth.setText(monthText);
    }

    @Override
    public void onPermissionsDenied(int i, @NonNull List<String> list) {
        // A denial is only logged, so the update check does not run on this path.
        Log.e("TAG", "权限申请失败 = " + list.toString());
    }

    /**
     * Only the codes 1000 and 1001 change the icon; any other value leaves the current image in
     * place.
     */
    @Override
    public void updateHeadPortraitIcon(int gender) {
        switch (gender) {
            case 1000:
                ivHeadPortrait.setImageResource(2131623978);
                break;
            case 1001:
                ivHeadPortrait.setImageResource(2131623982);
                break;
        }
    }

    @Override
    public void setTodayTargetText(String drinkWaterTarget) {
        tvMenuTargetToday.setText(drinkWaterTarget);
    }

    /**
     * Position 0 highlights the drinking-water drawer entry, shows the title and share button and
     * hides the month controls. Position 1 swaps the highlight, hides the title and shows the
     * month controls and today button. Positions 2 to 4 hide the whole title bar, and any other
     * value changes nothing beyond the visibility reset. The drawer closes in every case.
     */
    @Override
    public void switchTab(int position) {
        // Made visible before the switch so that moving back from tabs 2 to 4 brings the bar back.
        titleBar.setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                llDrinkingWater.setBackgroundColor(getResources().getColor(2131099719));
                llDrinkingWaterRecord.setBackgroundColor(getResources().getColor(2131099741));

                tvTitle.setText(getResources().getString(2131820636));
                tvTitle.setVisibility(View.VISIBLE);

                llMonth.setVisibility(View.GONE);
                ivToday.setVisibility(View.GONE);

                ivShare.setVisibility(View.VISIBLE);
                break;
            case 1:
                llDrinkingWater.setBackgroundColor(getResources().getColor(2131099741));
                llDrinkingWaterRecord.setBackgroundColor(getResources().getColor(2131099719));

                tvTitle.setText(getResources().getString(2131820637));

                tvTitle.setVisibility(View.GONE);

                llMonth.setVisibility(View.VISIBLE);
                ivToday.setVisibility(View.VISIBLE);

                ivShare.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
            case 4:
                tvTitle.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);

                llMonth.setVisibility(View.GONE);
                ivToday.setVisibility(View.GONE);

                ivShare.setVisibility(View.GONE);

                titleBar.setVisibility(View.GONE);
                break;

            default:
                break;
        }
        drawer.closeDrawers();
    }

    @OnClick({2131296587})
    void onAbout() {
        startActivity(new Intent(this, AboutActivity.class));
        // Closes without animation, so the drawer is already shut when the user comes back from
        // the new screen.
        drawer.closeDrawer(Gravity.START, false);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does it show the exit
        // dialog, which gets whatever moreApps holds at that moment, possibly an empty list, and
        // either exits through AppManager or opens the store page.
        if (drawer.isDrawerOpen(llMenu)) {
            drawer.closeDrawers();
        } else {
            new ExitDialog.Builder(this).setApps(moreApps).setListener(new ExitDialog.ExitListener() {
                @Override
                public void onClose() {
                    AppManager.getInstance().exitApp();
                }

                @Override
                public void onRate() {
                    openAppStore();
                }
            }).create().show();
        }
    }

    @OnClick({2131296520})
    void onDownMonth() {
        presenter.moveToPreviousMonth();
    }

    /**
     * The drawer entries for the two main tabs use positions 0 and 1, the same values as the
     * bottom main and record tabs.
     */
    @OnClick({2131296591})
    void onDrinkingWater() {
        presenter.switchFragment(this, 0);
    }

    @OnClick({2131296592})
    void onDrinkingWaterRecord() {
        presenter.switchFragment(this, 1);
    }

    /**
     * Each bottom-tab handler resets all five icons and labels to their normal look before marking
     * its own, so only one tab looks selected. The positions are 0 for main, 1 for record, 2 for
     * set-up, 3 for remind and 4 for profile. The middle tab has no label, so only its image
     * changes.
     */
    @OnClick({2131296626})
    void onMainClick() {
        remindImageView.setBackgroundResource(2131623991);
        remindTextView.setTextColor(getResources().getColor(2131099704));

        recordImageView.setBackgroundResource(2131623989);
        recordTextView.setTextColor(getResources().getColor(2131099704));

        mainImageView.setBackgroundResource(2131624022);

        setUpImageView.setBackgroundResource(2131623999);
        setUpTextView.setTextColor(getResources().getColor(2131099704));

        profileImageView.setBackgroundResource(2131623987);
        profileTextView.setTextColor(getResources().getColor(2131099704));

        presenter.switchFragment(this, 0);
    }

    @OnClick({2131296529})
    void onOpenMenu() {
        drawer.openDrawer(Gravity.START);
    }

    @OnClick({2131296773})
    void onOpenTargetSetting() {
        startActivity(new Intent(this, TargetSettingActivity.class));
        drawer.closeDrawer(Gravity.START, false);
    }

    /**
     * Same reset-then-select pattern, selecting profile and showing fragment 4.
     */
    @OnClick({2131296741})
    void onProfileClick() {
        remindImageView.setBackgroundResource(2131623991);
        remindTextView.setTextColor(getResources().getColor(2131099704));

        recordImageView.setBackgroundResource(2131623989);
        recordTextView.setTextColor(getResources().getColor(2131099704));

        mainImageView.setBackgroundResource(2131624023);

        setUpImageView.setBackgroundResource(2131623999);
        setUpTextView.setTextColor(getResources().getColor(2131099704));

        profileImageView.setBackgroundResource(2131623986);
        profileTextView.setTextColor(getResources().getColor(2131099702));

        presenter.switchFragment(this, 4);
    }

    /**
     * Selects the record tab and shows fragment 1, the same fragment the drawer's record entry
     * shows.
     */
    @OnClick({2131296753})
    void onRecordClick() {
        remindImageView.setBackgroundResource(2131623991);
        remindTextView.setTextColor(getResources().getColor(2131099704));

        recordImageView.setBackgroundResource(2131623988);
        recordTextView.setTextColor(getResources().getColor(2131099702));

        mainImageView.setBackgroundResource(2131624023);

        setUpImageView.setBackgroundResource(2131623999);
        setUpTextView.setTextColor(getResources().getColor(2131099704));

        profileImageView.setBackgroundResource(2131623987);
        profileTextView.setTextColor(getResources().getColor(2131099704));

        presenter.switchFragment(this, 1);
    }

    @OnClick({2131296605})
    void onRemind() {
        startActivity(new Intent(this, RemindActivity.class));
        drawer.closeDrawer(Gravity.START, false);
    }

    /**
     * Selects the remind tab and shows fragment 3; this differs from onRemind, which opens a
     * separate activity from the drawer.
     */
    @OnClick({2131296755})
    void onRemindClick() {
        remindImageView.setBackgroundResource(2131623990);
        remindTextView.setTextColor(getResources().getColor(2131099702));

        recordImageView.setBackgroundResource(2131623989);
        recordTextView.setTextColor(getResources().getColor(2131099704));

        mainImageView.setBackgroundResource(2131624023);

        setUpImageView.setBackgroundResource(2131623999);
        setUpTextView.setTextColor(getResources().getColor(2131099704));

        profileImageView.setBackgroundResource(2131623987);
        profileTextView.setTextColor(getResources().getColor(2131099704));

        presenter.switchFragment(this, 3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so both network lookups repeat each time. The target
        // text and head portrait are reloaded here, which picks up changes made in the
        // target-setting or set-up screens.
        super.onResume();
        loadMoreApps(this);
        loadPrivacyPolicyUrl(this);

        presenter.loadTargetToday();
        presenter.syncGender();
    }

    @OnClick({2131296617})
    void onSetUp() {
        startActivity(new Intent(this, SetUpActivity.class));
        drawer.closeDrawer(Gravity.START, false);
    }

    /**
     * Selects the set-up tab and shows fragment 2; the drawer's onSetUp opens SetUpActivity
     * instead.
     */
    @OnClick({2131296824})
    void onSetUpClick() {
        remindImageView.setBackgroundResource(2131623991);
        remindTextView.setTextColor(getResources().getColor(2131099704));

        recordImageView.setBackgroundResource(2131623989);
        recordTextView.setTextColor(getResources().getColor(2131099704));

        mainImageView.setBackgroundResource(2131624023);

        setUpImageView.setBackgroundResource(2131623998);
        setUpTextView.setTextColor(getResources().getColor(2131099702));

        profileImageView.setBackgroundResource(2131623987);
        profileTextView.setTextColor(getResources().getColor(2131099704));

        presenter.switchFragment(this, 2);
    }

    @OnClick({2131296546})
    void onShare() {
        shareApp();
    }

    @OnClick({2131296555})
    void onToday() {
        presenter.moveToToday();
    }

    @OnClick({2131296563})
    void onUpMonth() {
        presenter.moveToNextMonth();
    }

    @Override
    public int getLayoutId() {
        return 2131492897;
    }

    @Override
    public void initData() {
        // Only onDrawerSlide does any work; the other callbacks are empty.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // Reads the display size on every slide step and lays rlMain out starting at the
                // menu's current right edge. The main content is therefore pushed aside rather
                // than covered: with the menu's right edge at 300 on a 1080x1920 display, rlMain
                // is placed at (300, 0, 1380, 1920).
                WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = manager.getDefaultDisplay();
                Point outPoint = new Point();
                display.getSize(outPoint);
                rlMain.layout(llMenu.getRight(), 0, llMenu.getRight() + outPoint.x, outPoint.y);
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }
        });
    }

    @Override
    public void initViews() {
        // Sets the first-set-parameters flag to false and clears the ObjectCache entry keyed by
        // the class name plus a fixed suffix. The same key is then logged as an event through
        // EventLogger.
        PreferenceStore.getInstance().put("SP_FIRST_SET_DRINK_WATER_PARAMETERS", false);
        ObjectCache.getInstance().clear(this, getClass().getName() + "进入应用");
        EventLogger.getInstance().logEvent(this, getClass().getName() + "进入应用");
    }

    @Override
    public void trackPageView() {
        // Order matters: the permission check may start the update check at once, and the
        // presenter must exist before switchFragment. Tab 0 is the first fragment shown.
        checkStoragePermissions();
        startAllServices();

        presenter = new MainPresenter(this);
        presenter.switchFragment(this, 0);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Reached after the user grants the request made in checkStoragePermissions, so both paths
        // end in the same update check.
        Log.e(tag, "权限申请成功 = " + perms.toString());
        AppUpdateUtils.checkUpdate(this, true);
    }

}
