/* Stand-in for Google Mobile Ads' AdLoadCallback (not served by any registry): the common base of
 * the load callbacks, written from this project's callers. */
package com.google.android.gms.ads;

/** Receives the outcome of a full-screen ad load on the main looper. */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
