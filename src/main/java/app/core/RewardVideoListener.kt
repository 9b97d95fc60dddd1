/*
 * Forwards reward-video SDK callbacks to an AdSource. The no-argument cache callback and the load
 * callback report the ad only once both have arrived, in either order.
 */
package app.core

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.garrilix.wrapper.ad.exception.JlAdException

/** 激励视频加载监听器 */
internal class RewardVideoListener(private val source: AdSource) : TTAdNative.RewardVideoAdListener {
    /** 视频缓存成功回调 */
    override fun onRewardVideoCached(ad: TTRewardVideoAd) {
        AdSource.onRewardVideoLoaded(source, ad)
    }

    /** 视频缓存成功回调（无参） */
    override fun onRewardVideoCached() {
        source.loadCalled.set(true)

        source.rewardVideoAd?.also { AdSource.onRewardVideoLoaded(source, it) }
    }

    override fun onError(code: Int, message: String) {
        source.onLoadFail(JlAdException(code, message))
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
        // Once resultGate is set, a late load result is ignored and not stored.
        if (source.resultGate.get()) return

        source.rewardVideoAd = ad
        // Reports only if the no-argument cache callback already ran; otherwise that callback
        // reports the stored ad later.
        if (source.loadCalled.get()) AdSource.onRewardVideoLoaded(source, ad)
    }
}
