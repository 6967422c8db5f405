/*
 * Connects RemindActivity to its inflated layout. The constructor finds the background image and
 * the list in source and stores them in the activity's fields. It also routes clicks on the back,
 * setting and add views to onBack, onReminderSetting and onAddRemind through debounced listeners.
 * unbind undoes all of this exactly once, removing the three listeners and clearing the fields.
 */
package com.drasatia.tools.drinkminder.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.custom.FitImageView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class RemindActivity_ViewBinding implements Unbinder {
  private RemindActivity target;

  /**
   * The three clicked views are kept only so that unbind can remove their listeners.
   */
  private View viewAddRemind;

  private View viewBack;

  private View viewSetting;

  @UiThread
  public RemindActivity_ViewBinding(final RemindActivity target, View source) {
    this.target = target;

    View view;
    target.fivRemindBg = Utils.findRequiredViewAsType(source, R.id.fiv_remind_bg, "field 'fivRemindBg'", FitImageView.class);
    target.rvRemind = Utils.findRequiredViewAsType(source, R.id.rv_remind, "field 'rvRemind'", SwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onReminderSetting'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReminderSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onAddRemind'");
    viewAddRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddRemind();
      }
    });
  }

  /**
   * Can succeed only once. target is cleared first, so a second call throws IllegalStateException
   * instead of touching views that have already been released.
   */
  @Override
  @CallSuper
  public void unbind() {
    RemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fivRemindBg = null;
    target.rvRemind = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewAddRemind.setOnClickListener(null);
    viewAddRemind = null;
  }
}
