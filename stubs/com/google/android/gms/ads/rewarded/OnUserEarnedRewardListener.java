/* Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (not served by any registry), written
 * from this project's callers, which read nothing about the reward. */
package com.google.android.gms.ads.rewarded;

public interface OnUserEarnedRewardListener {

    void onUserEarnedReward();
}
