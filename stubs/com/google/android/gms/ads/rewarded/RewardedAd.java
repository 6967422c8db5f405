/* Stand-in for Google Mobile Ads' RewardedAd (not served by any registry): a plain ad service
 * written from this project's callers. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/** A blank rewarded ad: showing it opens nothing and grants the reward. */
public final class RewardedAd {

    private RewardedAd() {
    }

    /** Delivers a new blank ad to the callback on the main looper. */
    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedAd()));
    }

    /** Grants the reward on the main looper. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onUserEarnedReward());
    }
}
