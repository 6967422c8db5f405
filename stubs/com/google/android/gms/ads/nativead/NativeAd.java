/* Stand-in for Google Mobile Ads' NativeAd (not served by any registry): a blank ad written from
 * this project's callers. */
package com.google.android.gms.ads.nativead;

/** A loaded native ad; the stand-in's ads have no content. */
public final class NativeAd {

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
