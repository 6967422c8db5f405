/*
 * ButterKnife binding for CupSettingActivity. The constructor looks up the background image and
 * the cup grid into the activity's fields and routes taps on the back view to onBack; unbind
 * undoes both.
 */
package com.drasatia.tools.drinkminder.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.custom.FitImageView;

public class CupSettingActivity_ViewBinding implements Unbinder {
    private CupSettingActivity target;

    private View backView;

    @UiThread
    public CupSettingActivity_ViewBinding(final CupSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view has a
        // different type.
        target.fivCupSettingBg = Utils.findRequiredViewAsType(source, R.id.fiv_cup_setting_bg, "field 'fivCupSettingBg'", FitImageView.class);
        target.rvMyCup = Utils.findRequiredViewAsType(source, R.id.rv_my_cup, "field 'rvMyCup'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
        backView = view;
        // The debouncing listener drops taps that follow another too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CupSettingActivity target = this.target;
        // target doubles as the bound flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fivCupSettingBg = null;
        target.rvMyCup = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
