/* Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (not served by any registry), written
 * from this project's callers. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
