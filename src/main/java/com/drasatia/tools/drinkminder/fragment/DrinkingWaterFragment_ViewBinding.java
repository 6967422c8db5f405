/*
 * Connects DrinkingWaterFragment's annotated fields and click handlers to the views in its
 * inflated layout, and disconnects them in unbind. The constructor looks up each view and assigns
 * it to the matching fragment field, then attaches click listeners that call onAdd, onSwitchCup
 * and onEditTargetClick. unbind clears those fields and listeners and may run only once per
 * binding.
 */
package com.drasatia.tools.drinkminder.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.custom.FitImageView;

public class DrinkingWaterFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private DrinkingWaterFragment target;
    /**
     * The clickable views are kept only so that unbind can detach their listeners.
     */
    private View viewAdd;
    private View viewSwitchCup;
    private View viewEditTarget;

    @UiThread
    public DrinkingWaterFragment_ViewBinding(final DrinkingWaterFragment fragment, View source) {
        this.target = fragment;

        // Each lookup throws if the id is missing or the view has a different type; the message
        // names the field that failed.
        fragment.rvRecordsDrinkingWater = Utils.findRequiredViewAsType(source, R.id.rvRecordsDrinkingWater, "field 'rvRecordsDrinkingWater'", RecyclerView.class);
        fragment.fivMainBg = Utils.findRequiredViewAsType(source, R.id.fivMainBg, "field 'fivMainBg'", FitImageView.class);
        fragment.tvDailyGoals = Utils.findRequiredViewAsType(source, R.id.tvDailyGoals, "field 'tvDailyGoals'", TextView.class);
        fragment.ivCup = Utils.findRequiredViewAsType(source, R.id.ivCup, "field 'ivCup'", ImageView.class);
        fragment.tvWaterVolume = Utils.findRequiredViewAsType(source, R.id.tvWaterVolume, "field 'tvWaterVolume'", TextView.class);
        fragment.tvCurrentProgress = Utils.findRequiredViewAsType(source, R.id.tvCurrentProgress, "field 'tvCurrentProgress'", TextView.class);
        fragment.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", FrameLayout.class);

        View view = Utils.findRequiredView(source, R.id.btnAdd, "method 'onAdd'");
        viewAdd = view;
        // The debouncing listener drops clicks that arrive before the previous click has been
        // re-enabled, so a quick double tap triggers onAdd once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                fragment.onAdd();
            }
        });

        view = Utils.findRequiredView(source, R.id.ivSwitchCup, "method 'onSwitchCup'");
        viewSwitchCup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                fragment.onSwitchCup();
            }
        });

        view = Utils.findRequiredView(source, R.id.btnEditTarget, "method 'onEditTargetClick'");
        viewEditTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                fragment.onEditTargetClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DrinkingWaterFragment fragment = this.target;
        if (fragment == null) {
            // A second call fails here because target was already set to null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the fragment fields and the listeners stops the views and the fragment from
            // keeping references to each other after the view is destroyed.
            this.target = null;
            fragment.rvRecordsDrinkingWater = null;
            fragment.fivMainBg = null;
            fragment.tvDailyGoals = null;
            fragment.ivCup = null;
            fragment.tvWaterVolume = null;
            fragment.tvCurrentProgress = null;
            fragment.adView = null;
            this.viewAdd.setOnClickListener(null);
            this.viewAdd = null;
            this.viewSwitchCup.setOnClickListener(null);
            this.viewSwitchCup = null;
            this.viewEditTarget.setOnClickListener(null);
            this.viewEditTarget = null;
        }
    }
}
