package app.core

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd

/** Hands a native feed load's answer back to its [NativeFeedAdLoader], each ad in a [FeedAdWrapper]. */
class FeedAdListener(private val loader: NativeFeedAdLoader) : TTAdNative.FeedAdListener {
    override fun onError(code: Int, message: String) {
        loader.notifyError(code, message)
    }

    override fun onFeedAdLoad(list: List<TTFeedAd>?) {
        if (list.isNullOrEmpty()) {
            loader.notifyError(-1, "信息流广告返回空列表")
            return
        }
        loader.notifySuccess(ArrayList(list.map { FeedAdWrapper(it) }))
    }
}
