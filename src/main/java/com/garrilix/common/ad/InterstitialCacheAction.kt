/*
 * Stage action that asks the ad SDK facade to cache the interstitial placement it holds for the
 * given Activity.
 */
package com.garrilix.common.ad

import android.app.Activity
import app.core.AdSdkFacade2
import app.core.AdSdkInterface

/** 预加载阶段动作：缓存插屏广告 */
internal class InterstitialCacheAction(private val interstitialId: String) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        val adSdk: AdSdkInterface = AdSdkFacade2
        adSdk.cacheInterstitialAd(activity, interstitialId, null)
    }
}
