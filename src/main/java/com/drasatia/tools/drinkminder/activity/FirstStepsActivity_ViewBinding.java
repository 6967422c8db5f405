/*
 * ButterKnife binding for FirstStepsActivity. The constructor looks up the sex images, weight
 * text, unit toggles and ruler into the activity's fields, and connects five tappable views to
 * their click methods through debounced listeners. Each tappable view is also kept in a field
 * here, so unbind can remove its listener after clearing the activity's fields. unbind may run
 * only once per binding.
 */
package com.drasatia.tools.drinkminder.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.custom.RulerView;

public class FirstStepsActivity_ViewBinding implements Unbinder {
    private FirstStepsActivity target;

    private View manView;
    private View womanView;
    private View kgView;
    private View lbsView;
    private View nextView;

    @UiThread
    public FirstStepsActivity_ViewBinding(final FirstStepsActivity target, View source) {
        this.target = target;

        View view;
        // For a view that is both a field and a click target, one lookup is cast to the field type
        // and reused for the listener. The description string names both in the error raised when
        // the id is missing.
        view = Utils.findRequiredView(source, R.id.iv_man, "field 'ivMan' and method 'onMan'");
        target.ivMan = Utils.castView(view, R.id.iv_man, "field 'ivMan'", ImageView.class);
        manView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMan();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_woman, "field 'ivWoman' and method 'onWoman'");
        target.ivWoman = Utils.castView(view, R.id.iv_woman, "field 'ivWoman'", ImageView.class);
        womanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWoman();
            }
        });
        // Views without click handlers are looked up and cast in a single call.
        target.tvSelectWeight = Utils.findRequiredViewAsType(source, R.id.tv_select_weight, "field 'tvSelectWeight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_kg, "field 'tvKg' and method 'onKgClick'");
        target.tvKg = Utils.castView(view, R.id.tv_kg, "field 'tvKg'", TextView.class);
        kgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKgClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_lbs, "field 'tvLbs' and method 'onLbsClick'");
        target.tvLbs = Utils.castView(view, R.id.tv_lbs, "field 'tvLbs'", TextView.class);
        lbsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLbsClick();
            }
        });
        target.rulerView = Utils.findRequiredViewAsType(source, R.id.rulerView, "field 'rulerView'", RulerView.class);
        // tv_next has only a click handler, so the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onNext'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNext();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FirstStepsActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMan = null;
        target.ivWoman = null;
        target.tvSelectWeight = null;
        target.tvKg = null;
        target.tvLbs = null;
        target.rulerView = null;

        // Listeners are removed through the views kept in this object, since the activity's fields
        // are already null.
        manView.setOnClickListener(null);
        manView = null;
        womanView.setOnClickListener(null);
        womanView = null;
        kgView.setOnClickListener(null);
        kgView = null;
        lbsView.setOnClickListener(null);
        lbsView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
