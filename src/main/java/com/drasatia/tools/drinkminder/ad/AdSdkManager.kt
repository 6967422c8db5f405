/*
 * Loads and shows Google Mobile Ads ads whose unit ids and types come from a JSON ad config held
 * in Firebase Remote Config. initFirebase parses that config into AdCache, and getAdDataByName
 * looks up an entry by its position name. loadAd and showAd then branch on the entry's type
 * string, which is matched against AdType names. Loaded ads wait in AdCache: rewarded and native
 * ads sit in maps keyed by entry name, and interstitials share one slot. showAd plays a cached ad
 * and clears it, or loads one first and calls itself again once the load succeeds; results reach
 * callers as the integer status constants.
 */
package com.drasatia.tools.drinkminder.ad

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.drasatia.tools.drinkminder.R
import com.drasatia.tools.drinkminder.ad.native_ad.TemplateView

object AdSdkManager {

    /**
     * Status codes passed to the status callbacks of loadAd, loadInterstitialAd, loadRewardedAd
     * and showAd.
     */
    const val AD_LOAD_SUCCESS = 1
    const val AD_LOAD_FAILED = 2
    const val AD_REWARD_COMPLETE = 3

    const val TAG = "AdSdkManager"

    private val gson = Gson()

    /**
     * Builds a fresh request for every load, with an HTTP timeout of 100000 ms (100 s).
     */
    private fun adRequester(): AdRequest {
        return AdRequest.Builder().setHttpTimeoutMillis(100000)
            .build()
    }

    /**
     * Scans the whole list without stopping at a match, so if two entries are named "home" the
     * later one is returned. The result is null when the config, its data list or a matching name
     * is absent.
     */
    fun getAdDataByName(name: String): AdData? {
        var result: AdData? = null
        val config = AdCache.getInstance().adConfig
        config?.data?.forEach {
            if (it.name == name) {
                result = it
            }
        }
        return result
    }

    /**
     * Starts the Mobile Ads SDK and passes its initialization status to the optional callback once
     * the SDK reports completion.
     */
    fun initAd(context: Context, callback: ((initializationStatus: InitializationStatus) -> Unit)?) {
        MobileAds.initialize(context) {
            callback?.invoke(it)
        }
    }

    fun initFirebase(context: Context, callback: ((isSuccess: Boolean) -> Unit)?) {

        // Initialize Firebase
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(context)

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Registers the bundled XML defaults as fallback values for keys such as the ad config.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        Log.i(TAG, "firebase广告配置${remoteConfig.getString("drinkminder_ad_config")}")
        // Parses the ad config from the values available now, so lookups can work before the
        // network fetch below finishes.
        AdCache.getInstance().adConfig =
            Gson().fromJson(
                remoteConfig.getString("drinkminder_ad_config"),
                AdConfig::class.java
            )

        // A fetch made within 1800 seconds (30 minutes) of the previous one is served from the
        // local cache instead of the network.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(1800)
            .build()


        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                try {
                    // On a failed or cancelled fetch the earlier config is kept and the failure
                    // or cancel listener below gives the callback false.
                    if (task.isSuccessful) {
                        // Replaces the startup config with the freshly activated one, so later
                        // lookups see the remote values.
                        AdCache.getInstance().adConfig =
                            Gson().fromJson(
                                remoteConfig.getString("drinkminder_ad_config"),
                                AdConfig::class.java
                            )
                        callback?.invoke(true)
                    }
                } catch (e: Exception) {
                    // A JSON parse error after a successful fetch lands here and reports false,
                    // and the earlier config stays in place.
                    e.printStackTrace()
                    callback?.invoke(false)
                }

            }
            .addOnCanceledListener {
                callback?.invoke(false)
            }
            .addOnFailureListener {
                callback?.invoke(false)
            }
    }

    /**
     * Preloads the ad for a position name without showing it. An empty name, a name with no config
     * entry, or a type other than the four handled here returns without calling the callback.
     */
    fun loadAd(
        context: Context,
        adPositionName: String,
        callback: ((status: Int) -> Unit)?
    ) {
        Log.i("SplashActivity", "广告name：$adPositionName")

        if (adPositionName.isEmpty()) {
            return
        }
        //根据广告位名称获得对应广告数据
        val adData = getAdDataByName(adPositionName)
        Log.i("SplashActivity", "广告数据："+ adData)
        // type is compared with AdType names, so a config value must spell an enum name exactly,
        // for example "INTERSTITIAL".
        adData?.run {
            //获得类型
            when (type) {
                AdType.REWARD_VIDEO.name -> {
                    loadRewardedAd(
                        context,
                        this,
                        callback
                    )
                }
                AdType.INTERSTITIAL.name -> {
                    loadInterstitialAd(
                        context,
                        this,
                        callback
                    )
                }
                // Native loads report only success, from the ad-arrival lambda. The delivered
                // NativeAd is not passed on because loadNativeAd already caches it.
                AdType.NATIVE_SMALL.name -> {
                    loadNativeAd(
                        context,
                        this
                    ) {
                        callback?.invoke(AD_LOAD_SUCCESS)
                    }
                }
                AdType.NATIVE_BIG.name -> {
                    loadNativeAd(
                        context,
                        this
                    ) {
                        callback?.invoke(AD_LOAD_SUCCESS)
                    }
                }
            }
        }
    }

    /**
     * Loads an interstitial into AdCache's single interstitial slot and replaces any ad already
     * there. Null data does nothing and never calls back.
     */
    fun loadInterstitialAd(
        context: Context,
        data: AdData?,
        callback: ((status: Int) -> Unit)?
    ) {
        data?.run {
            InterstitialAd.load(context, data.ad_id, adRequester(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        callback?.invoke(AD_LOAD_FAILED)
                    }

                    override fun onAdLoaded(ad: InterstitialAd) {
                        super.onAdLoaded(ad)
                        AdCache.getInstance().interstitialAd = ad
                        callback?.invoke(AD_LOAD_SUCCESS)
                    }
                })
        }
    }

    /**
     * Requests one native ad, stores it in nativeAdMap under the entry name and then hands it to
     * the callback. The callback runs only when an ad arrives.
     */
    fun loadNativeAd(
        context: Context,
        data: AdData?,
        callback: ((nativeAd: NativeAd) -> Unit)?
    ) {
        data?.run {
            val adLoader = AdLoader.Builder(context, data.ad_id)
                .forNativeAd { nativeAd ->
                    AdCache.getInstance().nativeAdMap[data.name] = nativeAd
                    callback?.invoke(nativeAd)
                }
                .build()
            adLoader.loadAd(adRequester())
        }
    }

    /**
     * Loads a rewarded ad and caches it in rewardedAdMap under the entry name, overwriting any
     * earlier ad for that name.
     */
    fun loadRewardedAd(
        context: Context,
        adData: AdData,
        callback: ((Int) -> Unit)?
    ) {
        adData.run {
            //加载广告
            Log.i(TAG, "开始加载广告")
            RewardedAd.load(context, ad_id, AdSdkManager.adRequester(),
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        Log.i(TAG, "广告加载失败$adError")
                        callback?.invoke(AD_LOAD_FAILED)
                    }

                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        Log.i(TAG, "广告加载成功")
                        // this@run is needed because inside the anonymous callback object a plain
                        // this refers to the callback, not to the AdData.
                        AdCache.getInstance().rewardedAdMap[this@run.name] = rewardedAd
                        callback?.invoke(AD_LOAD_SUCCESS)
                    }
                }
            )
        }
    }


    /**
     * 激励广告播放、插屏广告播放、原生广告播放
     */
    fun showAd(
        activity: Activity,
        data: AdData?,
        layout: FrameLayout? = null,
        callback: ((status: Int) -> Unit)?
    ) {
        // A null entry reports failure at once, whereas loadAd simply returns.
        if (data == null) {
            callback?.invoke(AD_LOAD_FAILED)
            return
        }
        data.run {
            when (this.type) {
                AdType.REWARD_VIDEO.name -> {
                    // Cached ads are looked up by entry name, so two positions with different
                    // names keep separate ads.
                    val rewardAd = AdCache.getInstance().rewardedAdMap[this.name]
                    if (rewardAd != null) {
                        // A rewarded ad shows once, so the entry is cleared and a new ad is loaded
                        // in the background for the next show, whether or not the reward is
                        // earned. The lambda runs when the user earns the reward, not when the ad
                        // closes.
                        //播放完移除
                        AdCache.getInstance().rewardedAdMap[this.name] = null
                        loadRewardedAd(activity, this,null)
                        rewardAd.show(activity) {
                            callback?.invoke(AD_LOAD_SUCCESS)
                        }
                    } else {
                        //加载后播放
                        loadRewardedAd(activity, this) {
                            // On success the new ad is now cached, so the recursive showAd takes
                            // the cached branch. For example, a first show with an empty cache
                            // loads, re-enters and then plays.
                            if (it == AD_LOAD_SUCCESS) {
                                showAd(activity, this, null,callback)
                            } else {
                                callback?.invoke(AD_LOAD_FAILED)
                            }
                        }
                    }

                }
                AdType.INTERSTITIAL.name -> {

                    // The slot is shared by every interstitial entry, so an ad loaded for one
                    // position can be shown for another.
                    val interstitialAd = AdCache.getInstance().interstitialAd
                    if (interstitialAd != null) {
                        interstitialAd.show(activity)
                        // Success is reported right after show starts, not when the ad closes. The
                        // slot is then emptied without preloading a replacement.
                        callback?.invoke(AD_LOAD_SUCCESS)
                        AdCache.getInstance().interstitialAd = null
                    } else {
                        //加载后播放
                        loadInterstitialAd(activity, this) {
                            // Any status other than AD_LOAD_FAILED counts as loaded and leads to a
                            // second showAd call that finds the cached ad.
                            if (it == AD_LOAD_FAILED) {
                                callback?.invoke(AD_LOAD_FAILED)
                            } else {
                                showAd(activity, this,null, callback)
                            }
                        }
                    }
                }
                AdType.NATIVE_SMALL.name -> {

                    // Without a layout there is nowhere to render, so nothing happens and the
                    // callback is never invoked.
                    layout?.let {
                        //要播放的view
                        val templateView = TemplateView(activity)
                        // Clearing the container first leaves only the newest TemplateView inside
                        // it.
                        layout.removeAllViews()
                        layout.addView(templateView)
                        //装载广告
                        val nativeAd = AdCache.getInstance().nativeAdMap[this@run.name]
                        if (nativeAd != null) {
                            // The small entry type uses the small template layout, while
                            // NATIVE_BIG uses the medium one.
                            templateView.setTemplateType(R.layout.gnt_small_template_view)
                            templateView.setNativeAd(nativeAd)
                            callback?.invoke(AD_LOAD_SUCCESS)
                            // The shown ad is taken out of the cache and a replacement is
                            // requested without a callback, so the next show finds one ready.
                            AdCache.getInstance().nativeAdMap[this@run.name] = null
                            loadNativeAd(activity, this, null)
                        } else {
                            loadNativeAd(activity, this) {
                                // The recursive call receives templateView as its layout, so the
                                // loaded ad is rendered inside the TemplateView already placed in
                                // the container.
                                showAd(activity, this, templateView, callback)
                            }
                        }
                    }
                }
                AdType.NATIVE_BIG.name -> {

                    layout?.let {
                        //要播放的view
                        val templateView = TemplateView(activity)
                        layout.removeAllViews()
                        layout.addView(templateView)
                        //装载广告
                        val nativeAd = AdCache.getInstance().nativeAdMap[this@run.name]
                        if (nativeAd != null) {
                            // Same flow as the small case, differing only in the medium template
                            // layout.
                            templateView.setTemplateType(R.layout.gnt_medium_template_view)
                            templateView.setNativeAd(nativeAd)
                            callback?.invoke(AD_LOAD_SUCCESS)
                            AdCache.getInstance().nativeAdMap[this@run.name] = null
                            loadNativeAd(activity, this, null)
                        } else {
                            loadNativeAd(activity, this) {
                                showAd(activity, this, templateView, callback)
                            }
                        }
                    }
                }
            }
        }
    }
}
