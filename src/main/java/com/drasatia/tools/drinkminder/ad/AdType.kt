/*
 * Ad kinds whose names are matched against config entries' type strings.
 */
package com.drasatia.tools.drinkminder.ad

// 激励广告、插屏广告、插屏视频
//原生广告、横幅广告，智能横幅广告、闪屏广告

enum class AdType {
    INTERSTITIAL,
    REWARD_VIDEO,
    REWARD_INTERSTITIAL,
    BANNER,
    SMART_BANNER,
    SPLASH,
    NATIVE_BIG,
    NATIVE_SMALL,
}
