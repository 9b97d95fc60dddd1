package com.garrilix.wrapper.ad.bidding.rr

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.core.AdCachePolicy
import app.core.AdLoadResult
import app.core.BiddingAdListener
import app.core.JlRewardAd
import app.core.MediationAdBase
import app.core.PendingLoad
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.wrapper.ad.exception.JlAdException
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.Volatile

/**
 * Getters below delegate to currentAd and return empty values (empty string, empty map, null, 0)
 * while it is null.
 */
class RRBiddingAd(val rewardAdId1: String, val rewardAdId2: String, private val adParams: Map<String, Any?>?) : MediationAdBase() {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * With SupervisorJob, one failing child coroutine does not cancel its siblings or the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    private val TAG = "JLAd-RRBiddingAd"

    var listener: BiddingAdListener? = null

    /**
     * Volatile so a thread reading currentAd sees the latest ad assigned on another thread.
     */
    @Volatile
    var currentAd: JlRewardAd? = null

    suspend fun rewardTaskAd(codeId: String, activity: Activity, extras: Map<String, Any?>?): AdLoadResult<JlRewardAd>? {
        return withContext(Dispatchers.Main.immediate) {
            JlRewardAdMgr.loadRewardTaskAd(codeId, activity, extras)
        }
    }

    /**
     * Never returns null: a null load result and any thrown Exception or LinkageError become a
     * failed AdLoadResult with code -1.
     */
    private suspend fun safeRewardTaskAd(codeId: String, activity: Activity, extras: Map<String, Any?>?): AdLoadResult<JlRewardAd> {
        return try {
            rewardTaskAd(codeId, activity, extras)
                ?: AdLoadResult(false, null, JlAdException(-1, "\u6fc0\u52b1\u89c6\u9891\u52a0\u8f7d\u7ed3\u679c\u4e3a\u7a7a"))
        } catch (e: CancellationException) {
            // Rethrown before the generic Exception catch, so a cancelled caller stops instead of
            // getting a failed result.
            throw e
        } catch (e: Exception) {
            AdLoadResult(false, null, JlAdException(-1, e.message ?: "\u6fc0\u52b1\u89c6\u9891\u52a0\u8f7d\u5f02\u5e38"))
        } catch (e: LinkageError) {
            AdLoadResult(false, null, JlAdException(-1, "\u6fc0\u52b1\u89c6\u9891\u63a5\u53e3\u4e0d\u517c\u5bb9"))
        }
    }

    /**
     * A throwing cache lookup gives null, the same as an empty cache.
     */
    private fun safeTakeCachedAd(codeId: String): JlRewardAd? {
        return try {
            JlRewardAdMgr.takeCachedAd(codeId)
        } catch (e: RuntimeException) {
            null
        } catch (e: LinkageError) {
            null
        }
    }

    // Puts a ready ad back into the cache, otherwise preloads a new one while the activity is alive.
    private suspend fun settlePendingLoad(activity: Activity, pendingLoad: PendingLoad) {
        try {
            val ad = pendingLoad.deferred.await().data
            if (ad != null) {
                // An ad whose readiness check throws counts as not ready.
                val ready = try {
                    ad.isReady
                } catch (e: RuntimeException) {
                    false
                } catch (e: LinkageError) {
                    false
                }
                // If the ad is not ready or cannot be returned to the cache, control falls through
                // to a preload.
                if (ready && tryShowCachedAd(pendingLoad.codeId, ad)) {
                    return
                }
            }
            // No preload once the activity is finishing or destroyed, since the activity is handed
            // to the loader.
            if (!activity.isFinishing && !activity.isDestroyed) {
                JlRewardAdMgr.preload(activity, pendingLoad.codeId)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: RuntimeException) {
            // Settling is best-effort.
        } catch (e: LinkageError) {
            // Settling is best-effort.
        }
    }

    override fun toString(): String {
        return currentAd?.toString() ?: ""
    }

    override fun getExtras(): Map<String, Any?> {
        return currentAd?.extras ?: emptyMap()
    }

    override fun getPrimaryEcpmInfo(): MediationAdEcpmInfo? {
        return currentAd?.primaryEcpmInfo
    }

    override fun getFallbackEcpmInfo(): MediationAdEcpmInfo? {
        return currentAd?.fallbackEcpmInfo
    }

    override fun getTimestamp(): Long {
        return currentAd?.timestamp ?: 0
    }

    // On equal eCPM the later ad wins.
    fun pickBestAd(vararg ads: MediationAdBase?): MediationAdBase? {
        var best: MediationAdBase? = null
        for (ad in ads) {
            // Null ads and unreadable eCPM count as 0, so for eCPM "3", "abc", "3" the third ad
            // wins.
            if (best == null || parseEcpm(ad) >= parseEcpm(best)) {
                best = ad
            }
        }
        return best
    }

    private fun safeBestEcpm(ad: MediationAdBase?): String? {
        return try {
            ad?.ecpm
        } catch (e: RuntimeException) {
            null
        } catch (e: LinkageError) {
            null
        }
    }

    private fun parseEcpm(ad: MediationAdBase?): Float {
        val ecpm = try {
            ad?.ecpm
        } catch (e: RuntimeException) {
            null
        } catch (e: LinkageError) {
            null
        } ?: return 0f
        // Non-numeric, negative, NaN or infinite values become 0, e.g. "-1" → 0f and "15.2" →
        // 15.2f.
        return ecpm.toFloatOrNull()?.takeIf { !it.isInfinite() && !it.isNaN() && it >= 0 } ?: 0f
    }

    companion object {
        private fun tryShowCachedAd(codeId: String, ad: JlRewardAd): Boolean {
            return try {
                JlRewardAdMgr.returnAdToCache(codeId, ad)
            } catch (e: RuntimeException) {
                false
            } catch (e: LinkageError) {
                false
            }
        }

        private fun refreshCachedAds(owner: RRBiddingAd, ads: ArrayList<MediationAdBase>) {
            ads.size
            ads.forEachIndexed { index, base ->
                if (base !is JlRewardAd) return@forEachIndexed
                val ad = base as JlRewardAd
                val shouldRefresh = try {
                    ad.isReady
                } catch (e: RuntimeException) {
                    false
                } catch (e: LinkageError) {
                    false
                }
                // Only ads whose readiness check succeeds and is true are returned to the cache
                // and get a candidate lookup.
                if (shouldRefresh) {
                    tryShowCachedAd(ad.codeId, ad)
                    val pool = JlRewardAdMgr.loadCandidate(
                        ad.codeId,
                        null,
                        AdCachePolicy.Companion.legacyReward(1)
                    ) ?: return@forEachIndexed
                    JlRewardAdMgr.countCached(pool.taskKey.targetKey)
                }
            }
        }
    }
}
