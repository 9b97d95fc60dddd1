/*
 * Turns the SDK's full-screen video callbacks into one load result on the holder. Success is
 * reported only once both the ad object and its cache are ready, in either order. Errors go to
 * failLoad, and the overload that passes the cached ad reports success at once.
 */
package app.core

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.garrilix.wrapper.ad.exception.JlAdException

class FullScreenVideoLoadListener(
    private val holder: JlInterstitialFullAd
) : TTAdNative.FullScreenVideoAdListener {

    override fun onFullScreenVideoCached() {
        holder.cacheReady.set(true)
        holder.fullScreenAd?.let { ad ->
            JlInterstitialFullAd.onAdLoaded(holder, ad)
        }
    }

    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
        JlInterstitialFullAd.onAdLoaded(holder, ad)
    }

    override fun onError(code: Int, message: String) {
        holder.failLoad(JlAdException(code, message))
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
        if (holder.loaded.get()) {
            return
        }
        holder.fullScreenAd = ad
        // 只有缓存已完成时才立即通知加载成功
        if (holder.cacheReady.get()) {
            JlInterstitialFullAd.onAdLoaded(holder, ad)
        }
    }
}
