/*
 * Runs a bid between two reward placements. show launches one coroutine on the main-thread scope
 * that loads each enabled placement at once, keeps the ads that pass isAdValid and picks the one
 * with the higher eCPM. The winner becomes currentAd, which the overridden getters read. The
 * losing ads go back to the cache through refreshCachedAds. A load still running when the wait
 * ends is wrapped in a PendingRewardLoad and settled in the finally block, and that block then
 * cancels the shared scope.
 */
package com.garrilix.wrapper.ad.bidding.rr

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.core.AdCachePolicy
import app.core.BiddingErrorListener
import app.core.IndexedRewardLoad
import app.core.JlRewardAd
import app.core.MediationAdBase
import app.core.PendingRewardLoad
import app.core.RewardResult
import com.garrilix.wrapper.ad.bidding.awaitSingleCallback
import com.garrilix.wrapper.ad.constans.GromoreAdType
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withTimeoutOrNull
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.wrapper.ad.exception.JlAdException
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.Volatile

class RRBiddingAd(val rewardAdId1: String, val rewardAdId2: String, val adParams: Map<String, Any?>?) : MediationAdBase() {
    val primaryAdId: String get() = rewardAdId1
    val secondaryAdId: String get() = rewardAdId2

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Main.immediate runs work at once when already on the main thread. SupervisorJob keeps one
     * failed child from cancelling its siblings. show cancels this whole scope in its finally
     * block.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    private val TAG = "JLAd-RRBiddingAd"

    /**
     * Every callback in RRBiddingAdListener returns early while this is null, except the refill
     * scheduling.
     */
    var listener: BiddingErrorListener? = null

    /**
     * Written by the show coroutine and read by the getters below. It stays null until a winner is
     * picked, and also when no ad wins.
     */
    @Volatile
    var currentAd: JlRewardAd? = null

    /**
     * Suspends on the main thread until the prepareAndShow callback fires, then wraps its success
     * flag, ad and error in one RewardResult.
     */
    suspend fun rewardTaskAd(codeId: String, activity: Activity, extras: Map<String, Any?>?): RewardResult? {
        return withContext(Dispatchers.Main.immediate) {
            awaitSingleCallback { callback ->
                JlRewardAdMgr.prepareAndShow(codeId, activity, extras) { success, ad, err ->
                    callback(RewardResult(success, ad, err))
                }
            }
        }
    }

    /**
     * Turns a null result, any Exception and a LinkageError into a failed RewardResult with code
     * -1, so callers always get a value back.
     */
    internal suspend fun safeRewardTaskAd(codeId: String, activity: Activity, extras: Map<String, Any?>?): RewardResult {
        return try {
            rewardTaskAd(codeId, activity, extras)
                ?: RewardResult(false, null, JlAdException(-1, "\u6fc0\u52b1\u89c6\u9891\u52a0\u8f7d\u7ed3\u679c\u4e3a\u7a7a"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            RewardResult(false, null, JlAdException(-1, e.message ?: "\u6fc0\u52b1\u89c6\u9891\u52a0\u8f7d\u5f02\u5e38"))
        } catch (e: LinkageError) {
            RewardResult(false, null, JlAdException(-1, "\u6fc0\u52b1\u89c6\u9891\u63a5\u53e3\u4e0d\u517c\u5bb9"))
        }
    }

    private fun safeTakeCachedAd(codeId: String): JlRewardAd? {
        return try {
            JlRewardAdMgr.takeBestAd(codeId)
        } catch (e: RuntimeException) {
            null
        } catch (e: LinkageError) {
            null
        }
    }

    // Puts a ready ad back into the cache, otherwise preloads a new one while the activity is alive.
    internal suspend fun settlePendingLoad(activity: Activity, pendingLoad: PendingRewardLoad) {
        try {
            val ad = pendingLoad.task.await()?.ad as JlRewardAd?
            if (ad != null) {
                val ready = try {
                    JlRewardAdMgr.isAdValid(ad)
                } catch (e: RuntimeException) {
                    false
                } catch (e: LinkageError) {
                    false
                }
                // If the cache accepts a valid ad, settling ends here. An invalid or rejected ad
                // falls through to a preload, so the placement still gets an ad prepared.
                if (ready && tryShowCachedAd(pendingLoad.placementId, ad)) {
                    return
                }
            }
            // Preloading needs a live activity. While it is finishing or destroyed, nothing is
            // loaded.
            if (!activity.isFinishing && !activity.isDestroyed) {
                JlRewardAdMgr.preloadReward(activity, pendingLoad.placementId, adParams, 1)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: RuntimeException) {
            // Settling is best-effort.
        } catch (e: LinkageError) {
            // Settling is best-effort.
        }
    }

    /**
     * Loads both reward placements at once and shows the one with the higher eCPM. Once the first
     * load returns a usable ad the other gets at most 1000 ms more; a slower one is handed back to
     * the cache when the show attempt ends.
     */
    fun show(activity: Activity) {
        scope.launch {
            val loadTask1 = Ref.ObjectRef<RewardResult?>()
            val loadTask2 = Ref.ObjectRef<RewardResult?>()
            var pending: PendingRewardLoad? = null
            try {
                // A placement id that is empty or "0" counts as disabled.
                val enabled1 = rewardAdId1.isNotEmpty() && rewardAdId1 != "0"
                val enabled2 = rewardAdId2.isNotEmpty() && rewardAdId2 != "0"
                // With both placements disabled, no load starts and only the disabled-slots task
                // runs.
                if (!enabled1 && !enabled2) {
                    withContext(Dispatchers.Main) { ShowAllSlotsDisabledTask(this@RRBiddingAd).execute() }
                    return@launch
                }
                // Both loads run at the same time as children of this coroutine.
                val task1 = if (enabled1) async { Task1Loader(this@RRBiddingAd, activity).load() } else null
                val task2 = if (enabled2) async { Task2Loader(this@RRBiddingAd, activity).load() } else null
                if (task1 != null && task2 != null) {
                    // select resumes with whichever load finishes first. A lane of 1 is treated as
                    // task1's result, and any other lane as task2's.
                    val first = select<IndexedRewardLoad> {
                        task1.onAwait { LaneOneResultMapper().map(it) }
                        task2.onAwait { LaneTwoResultMapper().map(it) }
                    }
                    // For example, if task2 finishes first, other is task1 and its result goes
                    // into loadTask1. A timeout then makes rewardAdId1 the pending placement.
                    val other = if (first.lane == 1) task2 else task1
                    val firstRef = if (first.lane == 1) loadTask1 else loadTask2
                    val otherRef = if (first.lane == 1) loadTask2 else loadTask1
                    firstRef.element = first.result
                    val firstAd = first.result?.ad as JlRewardAd?
                    val otherResult = if (firstAd != null && isUsable(firstAd)) {
                        withTimeoutOrNull(1000L) { QuickResultAwaiter(other).await() }
                    } else {
                        QuickResultAwaiter(other).await()
                    }
                    // withTimeoutOrNull gives null on timeout. The unfinished load then becomes
                    // pending, so finally can settle it instead of dropping it.
                    if (otherResult != null) {
                        otherRef.element = otherResult.result
                    } else {
                        pending = PendingRewardLoad(if (first.lane == 1) rewardAdId2 else rewardAdId1, other)
                    }
                } else if (task1 != null) {
                    loadTask1.element = task1.await()
                } else if (task2 != null) {
                    loadTask2.element = task2.await()
                }
                // Candidates are filled in lane order, 1 then 2. pickBestAd keeps the later ad on
                // equal eCPM, so lane 2 wins a tie.
                val candidates = ArrayList<MediationAdBase>()
                (loadTask1.element?.ad as JlRewardAd?)?.takeIf { isUsable(it) }?.let { candidates.add(it) }
                (loadTask2.element?.ad as JlRewardAd?)?.takeIf { isUsable(it) }?.let { candidates.add(it) }
                val best = pickBestAd(*candidates.toTypedArray()) as JlRewardAd?
                currentAd = best
                adUnitId = best?.adUnitId
                // The ads that lost the bid go back to the cache.
                best?.let { candidates.remove(it) }
                refreshCachedAds(this@RRBiddingAd, candidates)
                if (best == null) {
                    // Without a winner, any load that reported isSuccess false goes to the failure
                    // reporter. Otherwise the generic bid-fail task runs; this covers a result
                    // that is absent, or one that loaded but failed validation.
                    if (loadTask1.element?.isSuccess == false || loadTask2.element?.isSuccess == false) {
                        withContext(Dispatchers.Main) { ShowFailureReporter(this@RRBiddingAd, loadTask1, loadTask2).report() }
                    } else {
                        withContext(Dispatchers.Main) { DoubleRewardBidFailTask(this@RRBiddingAd).execute() }
                    }
                    return@launch
                }
                // The before-show notice goes out before the listener is attached. The fresh
                // AtomicBoolean is shared by that listener's show and failure callbacks, so only
                // one refill runs per show.
                withContext(Dispatchers.Main) { BeforeShowNotifier(this@RRBiddingAd).notifyBeforeShow() }
                best.setListener(RRBiddingAdListener(AtomicBoolean(false), activity, best.codeId, this@RRBiddingAd))
                withContext(Dispatchers.Main) { ShowActivityClosedTask(activity, this@RRBiddingAd).execute() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { DoubleRewardBidErrorTask(this@RRBiddingAd, e).execute() }
            } catch (e: LinkageError) {
                withContext(Dispatchers.Main) { DoubleRewardIncompatibleTask(this@RRBiddingAd).execute() }
            } finally {
                // NonCancellable lets the pending load be awaited and settled even while this
                // coroutine is being cancelled. Errors from settling are ignored.
                pending?.let {
                    try {
                        withContext(NonCancellable) { SettlePendingLoadTask(this@RRBiddingAd, activity, it).execute() }
                    } catch (e: RuntimeException) {
                    } catch (e: LinkageError) {
                    }
                }
                // The scope is cancelled only after settling, so the pending await is not cut
                // short. Any child still running stops here.
                scope.cancel()
            }
        }
    }

    /**
     * Any failure while checking validity counts as unusable.
     */
    private fun isUsable(ad: JlRewardAd): Boolean = try {
        JlRewardAdMgr.isAdValid(ad)
    } catch (e: RuntimeException) {
        false
    } catch (e: LinkageError) {
        false
    }

    /**
     * Like the getters below, this reads currentAd, so before a winner exists they return an empty
     * string, an empty map, null or 0.
     */
    override fun toString(): String {
        return currentAd?.toString() ?: ""
    }

    override fun getExtras(): Map<*, *> {
        return currentAd?.extras ?: emptyMap<String, Any?>()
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
            // For eCPMs "12.5", "abc" and "8": "abc" parses to 0 and loses, then 8 < 12.5 also
            // loses, so the first ad stays best. Two ads at "12.5" would select the second.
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
        // Non-numeric, infinite, NaN or negative values score 0. For example, "-3" and "NaN" score
        // 0, while "15.2" scores 15.2.
        return ecpm.toFloatOrNull()?.takeIf { !it.isInfinite() && !it.isNaN() && it >= 0 } ?: 0f
    }

    companion object {
        @JvmStatic
        fun create(rewardAdId1: String, rewardAdId2: String, adParams: Map<String, Any?>?): RRBiddingAd =
            RRBiddingAd(rewardAdId1, rewardAdId2, adParams)

        /**
         * Reports whether returnAdToCache accepted the ad; any failure counts as false.
         */
        internal fun tryShowCachedAd(codeId: String, ad: JlRewardAd): Boolean {
            return try {
                JlRewardAdMgr.returnAdToCache(codeId, ad)
            } catch (e: RuntimeException) {
                false
            } catch (e: LinkageError) {
                false
            }
        }

        internal fun refreshCachedAds(owner: RRBiddingAd, ads: ArrayList<MediationAdBase>) {
            ads.size
            // Each valid reward ad is returned to its code's cache. A candidate load is then
            // requested for the same code with legacyReward(1), and the cache count is read for
            // its compatibility key. A null candidate skips the count, and ads that are invalid or
            // not reward ads are left alone. Exceptions from loadCandidate are not caught here, so
            // they reach show's catch blocks.
            ads.forEachIndexed { index, base ->
                if (base !is JlRewardAd) return@forEachIndexed
                val ad = base as JlRewardAd
                val shouldRefresh = try {
                    JlRewardAdMgr.isAdValid(ad)
                } catch (e: RuntimeException) {
                    false
                } catch (e: LinkageError) {
                    false
                }
                if (shouldRefresh) {
                    tryShowCachedAd(ad.codeId, ad)
                    val pool = JlRewardAdMgr.loadCandidate(
                        ad.codeId,
                        null,
                        AdCachePolicy.Companion.legacyReward(1)
                    ) ?: return@forEachIndexed
                    JlRewardAdMgr.countCached(pool.taskKey.compatibilityKey)
                }
            }
        }
    }
}

// Preloads one reward ad of [adUnitId] after the show or its failure; only the first call made
// with [showFlag] does, and not once the activity is closing.
internal fun scheduleRefillOnce(showFlag: AtomicBoolean, activity: Activity, adUnitId: String, owner: RRBiddingAd) {
    // compareAndSet is checked last. A call made while the activity is closing therefore leaves
    // the flag unset, and a later call can still preload.
    if (!activity.isFinishing && !activity.isDestroyed && showFlag.compareAndSet(false, true)) {
        JlRewardAdMgr.preloadReward(activity, adUnitId, owner.adParams, 1)
    }
}
