/*
 * Attaches PrivacyClauseActivity to its layout. The constructor finds the background image,
 * WebView and progress bar by id and assigns them to the activity, throwing IllegalStateException
 * if any id is absent or has the wrong type. It also wires the back button to onBack through a
 * debounced listener. unbind nulls those fields, removes the listener, and throws if called again.
 */
package com.drasatia.tools.drinkminder.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.custom.FitImageView;

public class PrivacyClauseActivity_ViewBinding implements Unbinder {
    private PrivacyClauseActivity target;

    /**
     * Kept only so unbind can remove the back button's listener, which captured the activity.
     */
    private View backView;

    @UiThread
    public PrivacyClauseActivity_ViewBinding(PrivacyClauseActivity target, View source) {
        this.target = target;

        target.fivPrivacyClauseBg = Utils.findRequiredViewAsType(source, R.id.fiv_privacy_clause_bg, "field 'fivPrivacyClauseBg'", FitImageView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb, "field 'mWebView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyClauseActivity target = this.target;
        // Any later unbind sees the null target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fivPrivacyClauseBg = null;
        target.mWebView = null;
        target.progressBar = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
