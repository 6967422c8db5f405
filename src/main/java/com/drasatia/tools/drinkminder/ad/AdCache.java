/*
 * Keeps one AdCache for the process, made on the first getInstance call; callers read and write
 * its public fields directly, and the two maps hold loaded ads by String key.
 */
package com.drasatia.tools.drinkminder.ad;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide store of the parsed ad config and of the ads loaded and not yet shown.
 */
public class AdCache {

    private static AdCache instance;

    public AdConfig adConfig;
    public InterstitialAd interstitialAd;
    public Map<String, NativeAd> nativeAdMap = new HashMap<>();
    public Map<String, RewardedAd> rewardedAdMap = new HashMap<>();

    public static AdCache getInstance() {
        if (instance == null) {
            synchronized (AdCache.class) {
                // The second check inside the lock keeps two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new AdCache();
                }
            }
        }
        return instance;
    }
}
