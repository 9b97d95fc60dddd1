/*
 * Packs one deferred call into a Runnable. Each constructor stores a mode number and its arguments
 * in the generic slots arg, target, extra and flag, and run later casts the slots back and
 * dispatches on the mode. Mode 0 notifies a result and mode 1 finishes bidding. Modes 2 and 3
 * complete an ad load, and every other mode sends a network request.
 */
package app.core

import android.text.TextUtils
import com.garrilix.common.app.JlApp
import com.garrilix.wrapper.ad.bidding.mode4.BiddingAdLoader
import com.garrilix.wrapper.ad.interstitialfull.CacheLoadGuard
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper
import com.garrilix.wrapper.ad.reward.CacheLoadTracker
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import com.prilarix.sdk.http.SubscriberResultListener
import com.prilarix.sdk.response.JlNet
import kotlin.jvm.internal.Ref
import java.util.TreeMap

class DeferredTask2 : Runnable {
    /**
     * A slot cast to the wrong type in run throws ClassCastException, so each mode needs the slot
     * layout its constructor writes.
     */
    val mode: Int
    val arg: Any?
    val target: Any?
    val extra: Any?
    val flag: Boolean

    constructor(path: String, flag: Boolean, params: TreeMap<*, *>, listener: SubscriberResultListener) {
        this.mode = 4
        this.arg = path
        this.target = params
        this.extra = listener
        this.flag = flag
    }

    constructor(context: RequestContext, message: String?, flag: Boolean, fallback: String?) {
        this.mode = 0
        this.arg = message
        this.target = context
        this.extra = fallback
        this.flag = flag
    }

    constructor(flag: Boolean, session: BiddingSession, callback: Function0<*>, resultRef: Ref.ObjectRef<*>) {
        this.mode = 1
        this.arg = callback
        this.target = session
        this.extra = resultRef
        this.flag = flag
    }


    override fun run() {
        when (mode) {
            0 -> {
                val context = target as RequestContext
                val message = arg as String?
                val fallback = extra as String?
                var str = message
                // The message is used when flag is true, or when it is non-empty and not
                // MANUAL_RETRY_NOT_AVAILABLE. For example, flag false with an empty message or
                // that marker sends fallback instead.
                if (flag || (!TextUtils.isEmpty(message) && "MANUAL_RETRY_NOT_AVAILABLE" != message)) {
                    str = message
                } else {
                    str = fallback
                }
                JlApp.notifyResult(flag, str, true, context.owner.callback)
            }
            1 -> BiddingAdLoader.finishBidding(flag, target as BiddingSession, arg as Function0<*>, extra as Ref.ObjectRef<*>)
            2 -> InterFullAdHelper.completeLoad(arg as String, target as CacheLoadGuard, extra as JlInterstitialFullAd, flag)
            3 -> JlRewardAdMgr.completeTrackedLoad(arg as String,
                target as CacheLoadTracker, extra as JlRewardAd, flag)
            else -> JlNet.sendRequest(arg as String, flag, target as TreeMap<*, *>, extra as SubscriberResultListener)
        }
    }

    /**
     * Only modes 2 and 3 read these slots as an ad load, and passing any other mode makes run cast
     * them as that mode's types instead.
     */
    constructor(mediaId: String, token: Any, ad: BaseAd, flag: Boolean, mode: Int) {
        this.mode = mode
        this.arg = mediaId
        this.target = token
        this.extra = ad
        this.flag = flag
    }
}
