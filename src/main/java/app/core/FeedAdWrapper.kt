/*
 * Adapts a TTFeedAd to MediationAdBase by reading eCPM data from its mediation manager: bestEcpm
 * is the primary info and showEcpm the fallback. Both are null when the manager is absent, and
 * extras are always empty.
 */
package app.core

import android.view.View
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

class FeedAdWrapper(val nativeAd: TTFeedAd) : MediationAdBase() {
    //输出方式
    var adView: View? = null

    var adState: AdInteractionListener? = null

    override fun toString(): String {
        // Builds a newline-separated debug dump of the best and shown eCPM fields; a missing
        // manager prints "null" on those lines. The last line is the milliseconds elapsed since
        // timestamp, so the string changes on every call.
        val sb = StringBuilder()
        nativeAd.let {
            sb.append("AdName:${it.mediationManager?.bestEcpm?.sdkName}")
            sb.append("\n")
            sb.append("${it.mediationManager?.bestEcpm?.slotId}")
            sb.append("\n")
            sb.append("${it.mediationManager?.bestEcpm?.ecpm}")
            sb.append("\n")
            sb.append("sdkName：${it.mediationManager?.bestEcpm?.sdkName}")
            sb.append("\n")
            sb.append("${it.mediationManager?.showEcpm?.ecpm}")
            sb.append("\n")
            sb.append("${System.currentTimeMillis() - timestamp}")
            sb.append("\n")
        }
        return sb.toString()
    }

    override fun getExtras(): Map<*, *>? = emptyMap<Any, Any>()


    override fun getFallbackEcpmInfo(): MediationAdEcpmInfo? = nativeAd.mediationManager?.showEcpm


    override fun getPrimaryEcpmInfo(): MediationAdEcpmInfo? = nativeAd.mediationManager?.bestEcpm
}
