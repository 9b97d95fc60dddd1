/*
 * Sends an ad load outcome to the owner chosen by kind. Kind 0 goes to InterFullAdHelper, kind 1
 * goes to JlRewardAdMgr, and any other value treats payload as a splash controller that may be
 * kept in SplashAdCache. onAdShown reports success and onAdFailed reports failure. Target and
 * payload must have the types each branch casts them to, or the cast throws.
 */
package app.core

import com.garrilix.wrapper.ad.exception.JlAdException
import com.garrilix.wrapper.ad.interstitialfull.CacheLoadGuard
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper
import com.garrilix.wrapper.ad.reward.CacheLoadTracker
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import com.garrilix.wrapper.ad.splash.SplashAdCache

class AdLoadTask(
    val key: String, val target: Any?, val payload: MediationAdBase, val kind: Int
) : AdCallback4 {

    companion object {
        const val KIND_INTERFULL = 0
        const val KIND_VIDEO = 1
    }

    override fun onAdShown() {
        when (kind) {
            KIND_INTERFULL -> InterFullAdHelper.completeLoad(
                key, target as CacheLoadGuard, payload as JlInterstitialFullAd, true
            )
            KIND_VIDEO -> JlRewardAdMgr.dispatchTrackedLoadResult(
                key, target as CacheLoadTracker, payload as AdSource, true
            )
            else -> try {
                // Under the SplashAdCache lock, a controller that is not ready, or whose eCPM is
                // below minEcpmFloor, is skipped. A null or unparsable eCPM passes the floor
                // check. Each return@synchronized leaves only the lock block, so the finally still
                // runs.
                val controller = payload as PangleSplashAdController
                synchronized(SplashAdCache) {
                    if (!controller.isReady2()) return@synchronized
                    val ecpmSkipThreshold = PangleSplashAdController.minEcpmFloor
                    var headEcpm = 0f
                    if (ecpmSkipThreshold > 0f) {
                        val ecpm = controller.ecpm
                        if (ecpm != null) {
                            val value = ecpm.toFloatOrNull()
                            // Ads below the threshold are not cached
                            if (value != null && value < ecpmSkipThreshold) return@synchronized
                        }
                    }
                    // An empty queue simply takes the controller. Otherwise a ready head is
                    // swapped out only when the new eCPM is at least the head's: a head of "3.5"
                    // and a new "4.0" replaces it, while a new "3.0" keeps it. A head that is no
                    // longer ready is replaced outright.
                    val queue = SplashAdCache.getQueue(key)
                    if (queue.isEmpty()) {
                        queue.offer(controller)
                    } else {
                        val head = queue.peek()
                        if (head != null && head.isReady2()) {
                            val ecpm = controller.ecpm
                            val newEcpm = if (ecpm != null) {
                                try {
                                    ecpm.toFloatOrNull() ?: 0f
                                } catch (e: Exception) {
                                    0f
                                }
                            } else {
                                0f
                            }
                            val cachedEcpm = head.ecpm
                            if (cachedEcpm != null) {
                                try {
                                    cachedEcpm.toFloatOrNull()?.let { headEcpm = it }
                                } catch (e: Exception) {
                                    // An unparsable eCPM counts as 0
                                }
                            }
                            // Keep the ad with the higher eCPM
                            if (newEcpm >= headEcpm) {
                                queue.poll()
                                queue.offer(controller)
                            }
                        } else {
                            queue.poll()
                            queue.offer(controller)
                        }
                    }
                }
            } finally {
                // Runs on every exit, including a skipped ad or a thrown cast, so removeIfMatch is
                // always called for this target and key.
                SplashAdCache.removeIfMatch(target, key)
            }
        }
    }

    /**
     * A click has no effect for any kind.
     */
    override fun onAdClicked() {
        when (kind) {
            KIND_INTERFULL, KIND_VIDEO -> return
            else -> {}
        }
    }

    override fun onAdFailed(jlAdException: JlAdException) {
        when (kind) {
            KIND_INTERFULL -> InterFullAdHelper.completeLoad(
                key, target as CacheLoadGuard, payload as JlInterstitialFullAd, false
            )
            KIND_VIDEO -> JlRewardAdMgr.dispatchTrackedLoadResult(
                key, target as CacheLoadTracker, payload as AdSource, false
            )
            else -> SplashAdCache.removeIfMatch(target, key)
        }
    }
}
