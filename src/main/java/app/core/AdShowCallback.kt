package app.core

import android.content.Context
import com.garrilix.wrapper.ad.exception.JlAdException
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper
import java.util.concurrent.atomic.AtomicBoolean

internal class AdShowCallback(
    private val ad: JlInterstitialFullAd,
    private val onFailed: AdAvailabilityPoller,
    private val finished: AtomicBoolean,
    private val callback: ((Boolean, JlInterstitialFullAd?, JlAdException?) -> Unit),
    private val request: ActiveInterFullTask?,
    private val adSlotId: String,
    private val context: Context,
    private val extras: Map<String, Any>?
) : AdCallback4 {

    override fun onAdShown() {
        // This load has answered; the cache poll racing it stops
        ad.callback = null
        InterFullAdHelper.mainHandler.removeCallbacks(onFailed)

        // Verify taskKey still matches - reject callbacks from superseded requests
        if (request != null && !InterFullAdHelper.isReadyFor(adSlotId, request.taskKey)) {
            val wonRace = synchronized(finished) { finished.compareAndSet(false, true) }
            if (wonRace) {
                // We won the race, but this is a stale callback - notify the callback
                RewardCallbacks.dispatchFailure(
                    -1,
                    "",
                    callback,
                    false,
                    null
                )
            }
            return
        }

        // Page no longer usable: finish, destroy the ad and report failure
        if (!InterFullAdHelper.isActivityAlive(context)) {
            val wonRace = synchronized(finished) { finished.compareAndSet(false, true) }
            if (InterFullAdHelper.isAdValid(ad)) {
                try {
                    InterFullAdHelper.destroyAd(adSlotId, ad)
                } catch (e: RuntimeException) {
                    // Destroy failures are ignored
                } catch (e: LinkageError) {
                    // Destroy failures are ignored
                }
            }
            if (wonRace) {
                RewardCallbacks.dispatchFailure(
                    -1,
                    "广告页面已关闭",
                    callback,
                    false,
                    null
                )
            }
            return
        }

        // Compute the decision within synchronized; invoke the callback outside synchronized
        var resultAd: JlInterstitialFullAd? = null
        var wonRace = false

        synchronized(finished) {
            // Claim the result under the lock
            wonRace = finished.compareAndSet(false, true)
            if (!wonRace) return@synchronized

            if (request == null) {
                // No request: use the callback ad only if it is still valid
                resultAd = if (InterFullAdHelper.isAdValid(ad)) ad else null
            } else {
                // Prefer the best loaded ad for the request's key over the callback ad
                resultAd = InterFullAdHelper.selectBestLoadedAd(request.taskKey.compatibilityKey, ad)
            }
        }

        if (!wonRace) {
            if (InterFullAdHelper.isAdValid(ad)) {
                InterFullAdHelper.destroyAd(adSlotId, ad)
            }
            return
        }

        // Outside synchronized: invoke callback
        if (resultAd != null) {
            callback(true, resultAd, null)
        } else {
            RewardCallbacks.dispatchFailure(
                -1,
                "广告加载完成但不可用",
                callback,
                false,
                null
            )
        }
    }

    override fun onAdClicked() {
        // Click events handled by inner AdCallback
    }

    override fun onAdFailed(exception: JlAdException) {
        // This load has answered; the cache poll racing it stops
        ad.callback = null
        InterFullAdHelper.mainHandler.removeCallbacks(onFailed)

        // Query the claim queue within synchronized; invoke the callback outside synchronized
        var resultAd: JlInterstitialFullAd? = null
        var wonRace = false

        synchronized(finished) {
            // Claim the result under the lock
            wonRace = finished.compareAndSet(false, true)
            if (!wonRace) return@synchronized

            resultAd = null
            val taskKey = request?.taskKey
            val queue = taskKey?.let { InterFullAdHelper.cacheQueues[it.compatibilityKey] }
            if (queue != null) {
                resultAd = InterFullAdHelper.pollAvailable(queue)
            }
        }

        if (!wonRace) {
            return
        }

        // Outside synchronized: invoke callback and report failure
        if (resultAd != null && InterFullAdHelper.isAdValid(resultAd!!)) {
            callback(true, resultAd, null)
        } else {
            // Validate taskKey matching and context before reporting failure; drop late callbacks from wrong pages.
            if (request != null
                && InterFullAdHelper.isReadyFor(adSlotId, request.taskKey)
                && InterFullAdHelper.isActivityAlive(context)
            ) {
                InterFullAdHelper.reportAdFailed(adSlotId, context, extras, request, 0, null, exception)
            }
            callback(false, null, exception)
        }
    }
}
