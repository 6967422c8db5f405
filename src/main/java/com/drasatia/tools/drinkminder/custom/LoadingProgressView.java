/*
 * A loading dialog that spins its progress bar from the time its window focus changes until it is
 * dismissed. A static field points at the most recently constructed dialog, and
 * onWindowFocusChanged looks the bar up through it. dismiss() cancels the spin, notifies the
 * listener and clears that field.
 */
package com.drasatia.tools.drinkminder.custom;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import com.drasatia.tools.drinkminder.R;

public class LoadingProgressView extends Dialog {
    ProgressBar progressBar;
    ObjectAnimator rotationAnimator;
    private DismissListener dismissListener;

    /**
     * The dialog being built or shown; while it is null, onWindowFocusChanged returns early and no
     * animation starts. Cleared on dismiss.
     */
    private static LoadingProgressView instance;

    public LoadingProgressView(Context context) {
        super(context);
        instance = this;
    }

    @Override
    public void dismiss() {
        if(rotationAnimator != null){
            rotationAnimator.cancel();
        }
        if(dismissListener!=null){
            dismissListener.onDismiss();
        }
        super.dismiss();
        instance = null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // hasFocus is not checked, so gaining or losing focus each builds and starts a new
        // animator that replaces the field.
        if (LoadingProgressView.instance == null) {
            return;
        }

        progressBar = instance.findViewById(R.id.loading_progress);
        rotationAnimator = ObjectAnimator.ofFloat(progressBar, "rotation", 0, 360);
        // One full turn per 500 ms at constant speed, repeated until cancelled.
        rotationAnimator.setDuration(500);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(Integer.MAX_VALUE);
        rotationAnimator.start();
    }

    /**
     * Loading dialog dismiss
     */
    public interface DismissListener {
        void onDismiss();
    }
}
