/*
 * Wraps a TTFeedAd as a MediationAdBase, taking the mediation manager's best eCPM as primary info
 * and the shown eCPM as fallback, with listener and view slots that callers fill.
 */
package app.core

import android.view.View
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

class FeedAdInfo(@JvmField val nativeAd: TTFeedAd) : MediationAdBase() {

    @JvmField
    var callback: BannerAdListener? = null

    @JvmField
    var view: View? = null

    /**
     * Builds a debug label with the best ad's SDK name, predicted eCPM, shown eCPM and cache age,
     * one per line; a null anywhere in a chain prints as the text null.
     */
    override fun toString(): String {
        val buffer = StringBuilder()
        nativeAd?.let {
            buffer.append("AdName:${it.mediationManager?.bestEcpm?.sdkName}").append("\n")
            buffer.append("预测的Ecpm：${it.mediationManager?.bestEcpm?.ecpm}").append("\n")
            buffer.append("sdkName：${it.mediationManager?.bestEcpm?.sdkName}").append("\n")
            buffer.append("展示的Ecpm：${it.mediationManager?.showEcpm?.ecpm}").append("\n")
            // Cache age in milliseconds, measured from timestamp to now.
            buffer.append("缓存时长：${System.currentTimeMillis() - timestamp}").append("\n")
        }
        return buffer.toString()
    }

    override fun getExtras(): Map<*, *> = emptyMap<String, Any>()
    override fun getPrimaryEcpmInfo(): MediationAdEcpmInfo? =
        nativeAd?.mediationManager?.bestEcpm

    override fun getFallbackEcpmInfo(): MediationAdEcpmInfo? =
        nativeAd?.mediationManager?.showEcpm
}
