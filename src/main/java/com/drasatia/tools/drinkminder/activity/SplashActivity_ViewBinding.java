/*
 * Binds fivSplashBg from the root view and clears it on unbind; a second unbind throws.
 */
package com.drasatia.tools.drinkminder.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.custom.FitImageView;

/**
 * 欢迎页面 视图绑定类
 */
public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.fivSplashBg = Utils.findRequiredViewAsType(source, R.id.fiv_splash_bg, "field 'fivSplashBg'", FitImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field so any repeat call hits the check above.
        this.target = null;

        target.fivSplashBg = null;
    }
}
