/*
 * Connects RemindFragment to its view. The constructor looks up the background image and the list
 * and assigns them to the fragment's fields. It also routes debounced clicks on the setting and
 * add views to onReminderSetting and onAddRemind. unbind reverses this exactly once, removing both
 * listeners and clearing the fields and its own references.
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

public class RemindFragment_ViewBinding implements Unbinder {
  private RemindFragment target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View viewAddRemind;

  private View viewSetting;

  @UiThread
  public RemindFragment_ViewBinding(final RemindFragment target, View source) {
    this.target = target;

    View view;
    target.fivRemindBg = Utils.findRequiredViewAsType(source, R.id.fiv_remind_bg, "field 'fivRemindBg'", FitImageView.class);
    target.rvRemind = Utils.findRequiredViewAsType(source, R.id.rv_remind, "field 'rvRemind'", SwipeMenuRecyclerView.class);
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
   * Clears target before anything else, so a second call throws IllegalStateException rather than
   * dereferencing views that have already been released.
   */
  @Override
  @CallSuper
  public void unbind() {
    RemindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fivRemindBg = null;
    target.rvRemind = null;

    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewAddRemind.setOnClickListener(null);
    viewAddRemind = null;
  }
}
