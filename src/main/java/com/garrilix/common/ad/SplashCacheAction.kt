/*
 * Stage action that asks the SDK facade to cache its splash placement for the given Activity.
 */
package com.garrilix.common.ad

import android.app.Activity
import app.core.AdSdkFacade2

/** 预加载阶段动作：缓存开屏广告 */
internal class SplashCacheAction(private val splashId: String) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        AdSdkFacade2.cacheSplashAd(activity, splashId, null)
    }
}
