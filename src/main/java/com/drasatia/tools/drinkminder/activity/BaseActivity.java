/*
 * Base activity that fixes the startup order every screen follows. That order is: window flags,
 * status-bar tint, content view, ButterKnife binding, EventBusManager registration, and then
 * initViews, initData and trackPageView. Subclasses supply the layout id and the three hooks. They
 * can turn on full screen or a tinted translucent status bar by overriding the two boolean
 * methods. The EventBusManager registration is undone in onDestroy.
 */
package com.drasatia.tools.drinkminder.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.drasatia.tools.drinkminder.util.EventBusManager;


/**
 * Activity基类，集成一些常用的方法，同时把设置状态栏，初始化黄油刀等操作都集成到父类中
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Holds the simple name of the concrete subclass, set per instance, and subclasses use it as
     * their log tag.
     */
    protected final String tag = this.getClass().getSimpleName();

    public abstract int getLayoutId();

    /**
     * 是否设置半透明状态栏并着色，默认为false，需要时覆盖该方法并返回true
     */
    protected boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * 是否全屏，默认为false，视需求来选择是否覆盖这个方法
     */
    protected boolean isFullScreen() {
        return false;
    }

    public abstract void trackPageView();

    public abstract void initData();

    public abstract void initViews();

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS on the window (KITKAT and upper).
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentFlag(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bit = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and leaves the other window flags as
            // they were.
            winParams.flags |= bit;
        } else {
            winParams.flags &= ~bit;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            Window window = getWindow();
            // requestWindowFeature must come before setContentView, which is why the full-screen
            // setup runs ahead of the layout.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setupStatusBar();

        setContentView(getLayoutId());
        // The layout must be set before ButterKnife.bind can find views, and binding must finish
        // before initViews reads the bound fields.
        ButterKnife.bind(this); // 绑定ButterKnife给黄油刀
        EventBusManager.getInstance().register(this);

        initViews();
        initData();
        trackPageView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    protected void setupStatusBar() {
        if (isStatusBarEnabled()) {
            // The translucent flag is applied only on API 19 and higher, while the tint helper
            // runs whenever isStatusBarEnabled returns true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentFlag(true);
            }
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setStatusBarTintColor(getResources().getColor(2131099734));
        }
    }

    public void showToast(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
        // Centres the toast on screen; every caller gets the long duration.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
