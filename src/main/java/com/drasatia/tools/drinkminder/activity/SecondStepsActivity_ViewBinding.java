/*
 * Binds SecondStepsActivity's three text views. It also attaches click listeners on the exercise,
 * waking time, sleep time and complete views, each calling the matching activity handler. unbind
 * is allowed once; it nulls those fields and detaches every listener, so no view keeps the
 * activity reachable.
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

public class SecondStepsActivity_ViewBinding implements Unbinder {
  private SecondStepsActivity target;

  private View exerciseVolumeView;

  private View wakingTimeView;

  private View sackTimeView;

  private View completeView;

  @UiThread
  public SecondStepsActivity_ViewBinding(final SecondStepsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not a TextView. The quoted text names
    // the field in that error.
    target.tvExerciseVolume = Utils.findRequiredViewAsType(source, R.id.tv_exercise_volume, "field 'tvExerciseVolume'", TextView.class);
    target.tvWakingTime = Utils.findRequiredViewAsType(source, R.id.tv_waking_time, "field 'tvWakingTime'", TextView.class);
    target.tvSackTime = Utils.findRequiredViewAsType(source, R.id.tv_sack_time, "field 'tvSackTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_exercise_volume, "method 'onExerciseVolume'");
    exerciseVolumeView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely, so a double tap does not
    // open two dialogs or save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExerciseVolume();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_waking_time, "method 'onWakingTime'");
    wakingTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWakingTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sack_time, "method 'onSackTime'");
    sackTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSackTime();
      }
    });
    // tv_complete is bound only for its click, which runs onComplete to save the settings and
    // leave the setup steps.
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onComplete'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondStepsActivity target = this.target;
    // A second call fails here. target is cleared right after this check, so every later call
    // fails the same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExerciseVolume = null;
    target.tvWakingTime = null;
    target.tvSackTime = null;

    // The listeners are removed because their anonymous classes capture target.
    exerciseVolumeView.setOnClickListener(null);
    exerciseVolumeView = null;
    wakingTimeView.setOnClickListener(null);
    wakingTimeView = null;
    sackTimeView.setOnClickListener(null);
    sackTimeView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
