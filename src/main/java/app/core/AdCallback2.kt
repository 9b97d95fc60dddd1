package app.core

import com.bytedance.sdk.openadsdk.TTAdDislike

/** Dislike dialog callback of a native feed ad: a chosen reason reaches the ad's state listener. */
class AdCallback2(private val ad: FeedAdWrapper) : TTAdDislike.DislikeInteractionCallback {
    override fun onShow() {}

    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        ad.adState?.dislike()
    }

    override fun onCancel() {}
}
