/*
 * Polls on the main handler for a cached interstitial ad and reports to the callback at most once
 * per finished flag. Each pass fails fast if the task key no longer fits the slot or the activity
 * is gone. Otherwise it takes a valid ad from the request's cache queue while holding a lock on
 * the flag.
 */
package app.core

import android.content.Context
import com.garrilix.wrapper.ad.exception.JlAdException
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper
import java.util.concurrent.atomic.AtomicBoolean

internal class AdAvailabilityPoller(
    private val finished: AtomicBoolean,
    private val request: ActiveInterFullTask?,
    private val slotId: String,
    private val callback: (Boolean, JlInterstitialFullAd?, JlAdException?) -> Unit,
    private val context: Context
) : Runnable {
    override fun run() {
        if (finished.get()) return
        if (request != null && !InterFullAdHelper.isReadyFor(slotId, request.taskKey)) {
            // compareAndSet lets only the first party to finish report, so a failure is never sent
            // after a success.
            if (finished.compareAndSet(false, true)) {
                RewardCallbacks.dispatchFailure(-1, "广告身份已变更，请重试", callback, false, null)
            }
            return
        }
        val activity = context
        if (!InterFullAdHelper.isActivityAlive(activity)) {
            if (finished.compareAndSet(false, true)) {
                RewardCallbacks.dispatchFailure(-1, "广告页面已关闭", callback, false, null)
            }
            return
        }

        val ad: JlInterstitialFullAd? = synchronized(finished) {
            if (finished.get()) return@synchronized null

            val queue = request?.let {
                InterFullAdHelper.cacheQueues[it.taskKey.compatibilityKey]
            }
            queue?.let { InterFullAdHelper.pollAvailable(it) }
                ?.takeIf { InterFullAdHelper.isAdValid(it) }?.also {
                    finished.set(true)
                }
        }

        if (ad != null) {
            callback.invoke(true, ad, null)
            return
        }

        // Without an ad this same runnable is rescheduled; with a null request there is no queue,
        // so every pass ends here.
        InterFullAdHelper.mainHandler.postDelayed(this, 120L)
    }
}
