/*
 * Connects AboutFragment's three view fields and four click handlers to views inside source, and
 * clears them again in unbind. It follows the same steps as the activity binding, with edit_target
 * added as an extra click target. Each clickable view is kept in a field so that its listener can
 * be removed later. A second unbind throws, because target is nulled on the first call.
 */
package com.drasatia.tools.drinkminder.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.custom.FitImageView;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View viewEditTarget;

  private View viewCheckTheUpdate;

  private View viewPrivacyClause;

  private View viewShare;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    target.fivAboutBg = Utils.findRequiredViewAsType(source, R.id.fiv_about_bg, "field 'fivAboutBg'", FitImageView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.dailyGoalsText = Utils.findRequiredViewAsType(source, R.id.clp_tv_daily_goals, "field 'dailyGoalsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_target, "method 'onEditTargetClick'");
    viewEditTarget = view;
    // The debounced listener forwards to onEditTargetClick through the captured final target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTargetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_check_the_update, "method 'onCheckTheUpdate'");
    viewCheckTheUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckTheUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_privacy_clause, "method 'onPrivacyClause'");
    viewPrivacyClause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyClause();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share, "method 'onShare'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Nulling target before clearing anything makes a repeated unbind fail at the guard instead of
    // clearing twice.
    AboutFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.fivAboutBg = null;
    target.tvVersionName = null;
    target.dailyGoalsText = null;

    // Detaching each listener drops the anonymous class's hold on the fragment before the saved
    // view reference is cleared.
    viewEditTarget.setOnClickListener(null);
    viewEditTarget = null;
    viewCheckTheUpdate.setOnClickListener(null);
    viewCheckTheUpdate = null;
    viewPrivacyClause.setOnClickListener(null);
    viewPrivacyClause = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
