/*
 * Connects AboutActivity's annotated fields and click handlers to views found inside source, and
 * removes those connections again in unbind. The constructor assigns the two view fields first. It
 * then keeps each clickable view in its own field so that unbind can detach that view's listener.
 * Each listener is a DebouncingOnClickListener that forwards the click to the matching activity
 * method. unbind works only once, because it nulls target and throws when it finds target already
 * null.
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

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewBack;

  private View viewCheckTheUpdate;

  private View viewPrivacyClause;

  private View viewShare;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing from source, and the
   * description strings name the field or method in that error.
   */
  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.fivAboutBg = Utils.findRequiredViewAsType(source, R.id.fiv_about_bg, "field 'fivAboutBg'", FitImageView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    // The local view variable is reused for each clickable view, so each one is saved to its own
    // field before the next lookup.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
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
    // Copies target to a local and nulls the field before clearing anything, so the null check
    // works as a one-time guard.
    AboutActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.fivAboutBg = null;
    target.tvVersionName = null;

    // Removing each listener drops the anonymous class's reference to the activity, which it
    // captured through the final target parameter.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCheckTheUpdate.setOnClickListener(null);
    viewCheckTheUpdate = null;
    viewPrivacyClause.setOnClickListener(null);
    viewPrivacyClause = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
