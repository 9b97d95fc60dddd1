/*
 * Runs a one-time bidding between a reward ad and an interstitial-full ad. show starts a load for
 * each placement whose id is usable, takes the first result, and gives the other load up to one
 * second. It then picks the ready ad with the higher parsed ecpm and shows it. The winner becomes
 * delegateAd, and the ecpm, timestamp and extras overrides forward to it; losing ads that are
 * still ready go back to their caches. Loads still running when bidding ends are settled
 * afterwards by caching their ad or requesting one preload, and every outcome reaches the caller
 * only through listener.
 */
package com.garrilix.wrapper.ad.bidding.ri

import android.app.Activity
import android.content.Context
import android.util.Log
import app.core.AdCallbackForwarder
import app.core.AdEventListener3
import app.core.AdLoadResult
import app.core.InterFullLoadSuccess
import app.core.JlInterstitialFullAd
import app.core.JlRewardAd
import app.core.MediationAdBase
import app.core.RewardLoadSuccess
import app.core.RewardResult
import app.core.RewardWrapper
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.wrapper.ad.bidding.awaitSingleCallback
import com.garrilix.wrapper.ad.constans.GromoreAdType
import com.garrilix.wrapper.ad.exception.JlAdException
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * RI竞价广告处理类
 */
class RIBiddingAd(
    val rewardAdId: String,
    val interFullAdId: String,
    val localExtras: Map<String, Any?>?
) : MediationAdBase() {

    /**
     * Tag string kept for logging under the class's name.
     */
    private val TAG = "JLAd-SRIBiddingAd"

    /**
     * Receives failures, closure and the before-show event; each report goes through a null-safe
     * call, so with no listener set before show, outcomes are silently dropped.
     */
    var listener: AdEventListener3? = null
    /**
     * Main.immediate keeps load callbacks and show calls on the main thread. The SupervisorJob is
     * cancelled at the end of show, so a later show on the same instance launches into a cancelled
     * scope.
     */
    val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    /** 记录当前RI竞价展示使用哪种广告类型 */
    var adType: GromoreAdType? = null
        /**
         * Written by the bidding flow once a winner is about to be shown, and also by setAdType.
         */
        private set

    /**
     * The ad that won the bidding; it is null before bidding ends and when no ready candidate
     * exists.
     */
    private var delegateAd: MediationAdBase? = null

    /**
     * Factory with the same arguments as the constructor.
     */
    companion object {
        fun create(
            rewardAdId: String,
            interFullAdId: String,
            extras: Map<String, Any?>?
        ) = RIBiddingAd(rewardAdId, interFullAdId, extras)
    }

    /**
     * Fire-and-forget: returns at once, and the whole load, bid, show and settle sequence runs in
     * the coroutine launched here.
     */
    fun show(activity: Activity) {
        scope.launch {
            // Loads still running when bidding ends; they are handed over once the bidding is done
            var pendingReward: Deferred<RewardResult>? = null
            // Each pending load is only set when the other load finished first with a ready ad and
            // this one missed the one-second window.
            var pendingInterFull: Deferred<RewardResult>? = null
            try {
                // blank is true only for an interstitial-full id that is non-empty and not "0";
                // inter applies the same test to the reward id.
                val blank = !interFullAdId.isNullOrEmpty() && interFullAdId != "0"
                // For example, rewardAdId "0" with interFullAdId "123" gives inter false and blank
                // true, so only the interstitial-full load starts below.
                val inter = !rewardAdId.isNullOrEmpty() && rewardAdId != "0"

                // With neither placement usable, no load is started and the failure code -100099
                // is reported instead.
                if (!blank && !inter) {
                    withContext(Dispatchers.Main) { handleBothAdsDisabled() }
                    return@launch
                }

                // The safe wrappers turn nulls, exceptions and LinkageErrors into failed
                // RewardResults, so awaiting these deferreds throws nothing but cancellation, and
                // a failed load cannot fail the parent coroutine.
                val rewardDeferred = if (inter) {
                    async {
                        safeRewardTaskAd(rewardAdId, activity, localExtras)
                    }
                } else null

                val interFullDeferred = if (blank) {
                    async {
                        loadInterFullTask(activity)
                    }
                } else null

                var rewardResult: RewardResult? = null
                var interFullResult: RewardResult? = null
                // Both loads are running here; in the single-load branches below, the only load is
                // simply awaited to its end.
                if (rewardDeferred != null && interFullDeferred != null) {
                    // The first finished load decides how long to wait for the other one
                    val first = select<AdLoadResult> {
                        rewardDeferred.onAwait { RewardLoadSuccess(it) }
                        interFullDeferred.onAwait { InterFullLoadSuccess(it) }
                    }
                    // A first result holding a ready ad only waits a short while for its rival. A
                    // first result without one has no candidate to show, so the rival is awaited
                    // with no time limit.
                    when (first) {
                        is RewardLoadSuccess -> {
                            rewardResult = first.result
                            if (isValidAd(first.result.ad as MediationAdBase?)) {
                                // A timeout here only stops waiting; it does not cancel the
                                // deferred, which keeps loading and is handed over as
                                // pendingInterFull. A null result can only mean a timeout, because
                                // the deferred never yields null.
                                val quickInterFull = withTimeoutOrNull(1000L) { interFullDeferred.await() }
                                if (quickInterFull != null) {
                                    interFullResult = quickInterFull
                                } else {
                                    pendingInterFull = interFullDeferred
                                }
                            } else {
                                // The reward load gave nothing usable, so the interstitial-full
                                // result is the only possible candidate and is awaited fully.
                                interFullResult = interFullDeferred.await()
                            }
                        }
                        is InterFullLoadSuccess -> {
                            interFullResult = first.result
                            if (isValidAd(first.result.ad as MediationAdBase?)) {
                                // This mirrors the reward-first branch: after one second the
                                // reward load is left running as pendingReward and is not part of
                                // the bid.
                                val quickReward = withTimeoutOrNull(1000L) { rewardDeferred.await() }
                                if (quickReward != null) {
                                    rewardResult = quickReward
                                } else {
                                    pendingReward = rewardDeferred
                                }
                            } else {
                                rewardResult = rewardDeferred.await()
                            }
                        }
                    }
                } else if (rewardDeferred != null) {
                    rewardResult = rewardDeferred.await()
                } else if (interFullDeferred != null) {
                    interFullResult = interFullDeferred.await()
                }

                // Readiness is checked again at bid time, because the first result may have been
                // checked up to a second earlier.
                val rewardAd = (rewardResult?.ad as JlRewardAd?)?.takeIf { isValidAd(it) }
                val interFullAd = (interFullResult?.ad as JlInterstitialFullAd?)?.takeIf { isValidAd(it) }
                safeBestEcpm(rewardAd)
                safeBestEcpm(interFullAd)
                // The candidate order is reward first, then interstitial-full, and that order
                // decides ties in selectHighestEcpm.
                val candidates = ArrayList<MediationAdBase>()
                if (rewardAd != null) candidates.add(rewardAd)
                if (interFullAd != null) candidates.add(interFullAd)
                // When there are no candidates, bidAds may be null, which leads to reportLoadFailures below.
                val bidAds = selectHighestEcpm(*candidates.toTypedArray())
                // The delegate is set before the before-show event, so the overrides and adUnitId
                // already reflect the winner when listeners see it.
                setDelegateAd(bidAds)
                adUnitId = getDelegateAd()?.adUnitId
                // With the winner removed, only the losers are recycled, and only those still
                // ready go back to a cache.
                getDelegateAd()?.let { candidates.remove(it) }
                // The ads that lost the bid are released
                recycleAds(candidates)
                // If the before-show event throws or is cancelled, the winner will not be shown,
                // so it is returned to its cache before the error goes to the outer handlers.
                try {
                    withContext(Dispatchers.Main) { notifyBeforeAdShow() }
                } catch (e: CancellationException) {
                    getDelegateAd()?.let { recycleAds(listOf(it)) }
                    throw e
                } catch (e: RuntimeException) {
                    getDelegateAd()?.let { recycleAds(listOf(it)) }
                    throw e
                } catch (e: LinkageError) {
                    getDelegateAd()?.let { recycleAds(listOf(it)) }
                    throw e
                }

                if (bidAds != null) {
                    // If the activity is finishing or destroyed, the winner is cached again
                    // without a readiness check, and closure is reported in place of a show.
                    if (activity.isFinishing || activity.isDestroyed) {
                        if (bidAds is JlRewardAd) {
                            recycleRewardAd(bidAds)
                        } else if (bidAds is JlInterstitialFullAd) {
                            recycleInterFullAd(bidAds)
                        }
                        withContext(Dispatchers.Main) { reportAdClosed() }
                    } else if (bidAds is JlRewardAd) {
                        adType = GromoreAdType.REWARD
                        safeBestEcpm(bidAds)
                        // This is a fresh flag for each show, handed to the listener. The refill
                        // helpers at the end of the file flip such a flag at most once.
                        val refillScheduled = AtomicBoolean(false)
                        bidAds.setListener(BiddingAdShowListener(this@RIBiddingAd, pendingReward, activity, refillScheduled))
                        withContext(Dispatchers.Main) { showRewardAdTask(bidAds, activity) }
                    } else if (bidAds is JlInterstitialFullAd) {
                        adType = GromoreAdType.INTERFULL
                        safeBestEcpm(bidAds)
                        val refillScheduled = AtomicBoolean(false)
                        bidAds.listener = RIBiddingAdShowListener(this@RIBiddingAd, pendingInterFull, activity, refillScheduled)
                        withContext(Dispatchers.Main) { showInterFullAdTask(bidAds, activity) }
                    }
                } else {
                    // Reached when no candidate stayed ready, including when every load failed;
                    // the report lists one entry for each load that produced a result.
                    withContext(Dispatchers.Main) { reportLoadFailures(rewardResult, interFullResult) }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that it is not reported as a bidding error.
                throw e
            } catch (e: Exception) {
                // Any other exception from the flow, including one rethrown from the before-show
                // step, becomes an error report carrying its message.
                withContext(Dispatchers.Main) { reportBiddingError(e) }
            } catch (e: LinkageError) {
                withContext(Dispatchers.Main) { reportBiddingIncompatible() }
            } finally {
                // Pending loads are settled on every exit path. NonCancellable lets settlement
                // suspend and await the pending loads even while this coroutine is being
                // cancelled.
                if (pendingReward != null || pendingInterFull != null) {
                    try {
                        withContext(NonCancellable) { settleShowPending(activity, pendingReward, pendingInterFull) }
                    } catch (e: CancellationException) {
                        // handing over the pending loads is best effort
                    } catch (e: RuntimeException) {
                        // handing over the pending loads is best effort
                    } catch (e: LinkageError) {
                        // handing over the pending loads is best effort
                    }
                }
                // Cancelling the scope ends any async load still attached to this coroutine, apart
                // from those already awaited during settlement.
                scope.cancel()
            }
        }
    }

    /**
     * This is a public way to override the type recorded by the bidding flow.
     */
    fun setAdType(type: GromoreAdType) {
        adType = type
    }

    /**
     * Only the bidding flow in show sets this; the overrides below read it.
     */
    fun setDelegateAd(ad: MediationAdBase?) {
        delegateAd = ad
    }

    fun getDelegateAd(): MediationAdBase? = delegateAd

    /** 在参与竞价的广告中选出ecpm最高的一个，相同时取靠后的 */
    fun selectHighestEcpm(vararg ads: MediationAdBase?): MediationAdBase? {
        var best: MediationAdBase? = null
        for (ad in ads) {
            if (best == null || ecpmValue(ad) >= ecpmValue(best)) {
                best = ad
            }
        }
        return best
    }

    /**
     * Switches to the main thread and suspends until JlRewardAdMgr.prepareAndShow calls back. The
     * accept flag, ad and error are packed into one RewardResult.
     */
    suspend fun rewardTaskAd(
        adId: String,
        activity: Activity,
        extras: Map<String, Any?>?
    ): RewardResult? = withContext(Dispatchers.Main.immediate) {
        awaitSingleCallback { callback ->
            JlRewardAdMgr.prepareAndShow(adId, activity, extras) { accept, taskAd, error ->
                callback(RewardResult(accept, taskAd, error))
            }
        }
    }

    /**
     * The unchecked cast is needed because filterValues drops the null values but keeps the
     * nullable value type.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun interFullTaskAd(
        adId: String,
        context: Context,
        extras: Map<String, Any?>?
    ): RewardResult? = withContext(Dispatchers.Main.immediate) {
        // Null extras are passed through as null; otherwise null-valued entries are removed before
        // InterFullAdHelper.loadAd sees them.
        awaitSingleCallback { callback ->
            InterFullAdHelper.loadAd(adId, context, extras?.filterValues { it != null } as Map<String, Any>?) { accept, taskAd, error ->
                callback(RewardResult(accept, taskAd, error))
            }
        }
    }

    /**
     * Every non-cancellation outcome becomes a RewardResult with code -1. A null result, an
     * exception and a LinkageError each get their own message, and the exception's message is used
     * when it has one.
     */
    private suspend fun safeRewardTaskAd(
        adId: String,
        activity: Activity,
        extras: Map<String, Any?>?
    ): RewardResult =
        try {
            rewardTaskAd(adId, activity, extras)
                ?: RewardResult(false, null, JlAdException(-1, "激励视频加载结果为空"))
        } catch (cancel: CancellationException) {
            throw cancel
        } catch (e: Exception) {
            RewardResult(false, null, JlAdException(-1, e.message ?: "激励视频加载异常"))
        } catch (e: LinkageError) {
            RewardResult(false, null, JlAdException(-1, "激励视频接口不兼容"))
        }

    /**
     * This applies the same conversions as safeRewardTaskAd to the interstitial-full load.
     */
    private suspend fun safeInterFullTaskAd(
        adId: String,
        context: Context,
        extras: Map<String, Any?>?
    ): RewardResult =
        try {
            interFullTaskAd(adId, context, extras)
                ?: RewardResult(false, null, JlAdException(-1, "插全屏广告加载结果为空"))
        } catch (cancel: CancellationException) {
            throw cancel
        } catch (e: Exception) {
            RewardResult(false, null, JlAdException(-1, e.message ?: "插全屏广告加载异常"))
        } catch (e: LinkageError) {
            RewardResult(false, null, JlAdException(-1, "插全屏广告接口不兼容"))
        }

    /** 未被使用的广告放回缓存，放回失败且页面仍存活时重新预加载 */
    private suspend fun settlePendingLoads(
        activity: Activity,
        rewardTask: Deferred<RewardResult>?,
        interFullTask: Deferred<RewardResult>?
    ) {
        // Awaits a load that is still running, which can take as long as the load itself. A
        // missing ad, an unready ad, or a cache that refuses the ad each lead to one reward
        // preload, but only while the activity is alive.
        if (rewardTask != null) {
            val rewardAd = rewardTask.await().ad as JlRewardAd?
            if (rewardAd == null || !isAdReady(rewardAd) || !recycleRewardAd(rewardAd)) {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    JlRewardAdMgr.preloadReward(activity, rewardAdId, localExtras, 1)
                }
            }
        }
        // The interstitial-full path follows the same rule. Here caching counts as success unless
        // cacheAd throws, since recycleInterFullAd reports nothing more.
        if (interFullTask == null) {
            return
        }
        val interFullAd = interFullTask.await().ad as JlInterstitialFullAd?
        if (interFullAd != null && isAdReady(interFullAd) && recycleInterFullAd(interFullAd)) {
            return
        }
        if (!activity.isFinishing && !activity.isDestroyed) {
            InterFullAdHelper.preload(activity, interFullAdId, localExtras, 1)
        }
    }

    /**
     * Ads that are no longer ready are neither cached nor released here; any type other than the
     * two ad kinds is ignored.
     */
    private fun recycleAds(ads: List<MediationAdBase>) {
        for (ad in ads) {
            if (ad is JlRewardAd) {
                if (isAdReady(ad)) {
                    recycleRewardAd(ad)
                }
                continue
            }
            if (ad is JlInterstitialFullAd && isAdReady(ad)) {
                recycleInterFullAd(ad)
            }
        }
    }

    /**
     * The result is returnAdToCache's own answer, with a RuntimeException or LinkageError read as
     * false.
     */
    private fun recycleRewardAd(ad: JlRewardAd): Boolean =
        try {
            JlRewardAdMgr.returnAdToCache(rewardAdId, ad)
        } catch (e: RuntimeException) {
            false
        } catch (e: LinkageError) {
            false
        }

    /**
     * cacheAd returns nothing, so true only means that it did not throw.
     */
    private fun recycleInterFullAd(ad: JlInterstitialFullAd): Boolean =
        try {
            InterFullAdHelper.cacheAd(interFullAdId, ad)
            true
        } catch (e: RuntimeException) {
            false
        } catch (e: LinkageError) {
            false
        }

    private fun isValidAd(ad: MediationAdBase?): Boolean = ad != null && isAdReady(ad)

    /**
     * Readiness is asked of the manager for the ad's own kind. Any other subclass, or a call that
     * throws, counts as not ready.
     */
    private fun isAdReady(ad: MediationAdBase): Boolean =
        try {
            when (ad) {
                is JlRewardAd -> JlRewardAdMgr.isAdValid(ad)
                is JlInterstitialFullAd -> InterFullAdHelper.isAdValid(ad)
                else -> false
            }
        } catch (e: RuntimeException) {
            false
        } catch (e: LinkageError) {
            false
        }

    /**
     * Returns the raw ecpm string, or null for a null ad or a failing getEcpm.
     */
    private fun safeBestEcpm(ad: MediationAdBase?): String? =
        try {
            ad?.getEcpm()
        } catch (e: RuntimeException) {
            null
        } catch (e: LinkageError) {
            null
        }

    /** ecpm无法解析、非有限值或为负时按0处理 */
    private fun ecpmValue(ad: MediationAdBase?): Float {
        val value = safeBestEcpm(ad)?.toFloatOrNull() ?: return 0f
        return if (value.isInfinite() || value.isNaN() || value < 0f) 0f else value
    }

    /**
     * Before bidding ends, or when nothing won, these overrides fall back to an empty string, null
     * ecpm infos, a timestamp of 0 and an empty map.
     */
    override fun toString(): String = delegateAd?.toString().orEmpty()

    override fun getPrimaryEcpmInfo(): MediationAdEcpmInfo? =
        delegateAd?.getPrimaryEcpmInfo()

    override fun getFallbackEcpmInfo(): MediationAdEcpmInfo? =
        delegateAd?.getFallbackEcpmInfo()

    override fun getTimestamp(): Long =
        delegateAd?.getTimestamp() ?: 0L

    override fun getExtras(): Map<*, *> =
        delegateAd?.getExtras()
            ?: emptyMap<String, Any?>()

    /** 处理激励/插全屏全部禁用的情况 */
    private fun handleBothAdsDisabled() {
        (listener as AdCallbackForwarder?)?.forwardFail(-100099, "广告位已全部禁用，请检查option配置是否正确")
    }

    /** 显示激励广告 */
    private fun showRewardAdTask(bidding: MediationAdBase, activity: Activity) {
        (bidding as JlRewardAd).showAd(activity, false)
    }

    /** 显示插全屏广告 */
    private fun showInterFullAdTask(bidding: MediationAdBase, activity: Activity) {
        (bidding as JlInterstitialFullAd).showAd(activity, false)
    }

    /** 上报加载失败信息 */
    private fun reportLoadFailures(rewardLoadTaskAd: RewardResult?, interFullLoadTaskAd: RewardResult?) {
        // Builds an object with message, detail and adTyp keys. detail holds one entry per result
        // that exists, so with only the reward placement enabled it has a single reward entry.
        val messageJson = JSONObject().apply {
            val details = JSONArray()

            rewardLoadTaskAd?.let {
                details.put(JSONObject().apply {
                    put("placementId", rewardAdId)
                    put("adType", "reward")
                    // In org.json, putting a null value removes the key, so an entry whose result
                    // has no error lacks errorCode and errorMessage.
                    put("errorCode", it.error?.code)
                    put("errorMessage", it.error?.msg)
                })
            }

            interFullLoadTaskAd?.let {
                details.put(JSONObject().apply {
                    put("placementId", interFullAdId)
                    put("adType", "interstitial")
                    put("errorCode", it.error?.code)
                    put("errorMessage", it.error?.msg)
                })
            }

            put("message", "激励混竞加载失败")
            put("detail", details)
            put("adTyp", "插全屏混合竞价")
        }
        (listener as AdCallbackForwarder?)?.forwardFail(-1, messageJson.toString())
    }

    private fun notifyBeforeAdShow() {
        // Returns without reporting when the listener is null; the event carries the current
        // delegate, which is already set to the winner.
        val forwarder = listener as AdCallbackForwarder? ?: return
        val callback = forwarder.dataListener
        // Both forwarder kinds pass the event on the same way
        when (forwarder.type) {
            0 -> callback?.onBeforeAdShow(delegateAd)
            else -> callback?.onBeforeAdShow(delegateAd)
        }
    }

    /**
     * These three reporters use code -1 and go through AdEventListener3 directly, with no
     * forwarder cast.
     */
    private fun reportAdClosed() {
        listener?.forwardFail(
            -1,
            "广告页面已关闭"
        )
    }

    private fun reportBiddingError(e: Exception) {
        listener?.forwardFail(
            -1,
            "激励插全屏竞价异常: ${e.message ?: "未知"}"
        )
    }

    private fun reportBiddingIncompatible() {
        listener?.forwardFail(
            -1,
            "激励插全屏竞价接口不兼容"
        )
    }

    /**
     * Binds the interstitial-full load to this instance's id and extras.
     */
    private suspend fun loadInterFullTask(
        activity: Activity
    ) =
        safeInterFullTaskAd(interFullAdId, activity, localExtras)

    /**
     * This passes straight through to settlePendingLoads and is called from show's finally block
     * under NonCancellable.
     */
    private suspend fun settleShowPending(
        activity: Activity,
        pendingRewardTask: Deferred<RewardResult>?,
        pendingInterFullTask: Deferred<RewardResult>?
    ) {
        settlePendingLoads(activity, pendingRewardTask, pendingInterFullTask)
    }
}

// Preloads one reward ad for later use, unless a pending reward load is still handed over
internal fun scheduleRewardRefillOnce(
    pendingReward: Deferred<*>?,
    activity: Activity,
    refillScheduled: AtomicBoolean,
    biddingAd: RIBiddingAd
) {
    // The conditions are checked left to right, so the flag is only set once there is no pending
    // load and the activity is alive. A call refused for those reasons does not use up the single
    // refill.
    if (pendingReward == null && !activity.isFinishing && !activity.isDestroyed && refillScheduled.compareAndSet(false, true)) {
        JlRewardAdMgr.preloadReward(activity, biddingAd.rewardAdId, biddingAd.localExtras, 1)
    }
}

// Preloads one interstitial ad for later use, unless a pending interstitial load is still handed over
internal fun scheduleInterFullRefillOnce(
    pendingInterFull: Deferred<*>?,
    activity: Activity,
    refillScheduled: AtomicBoolean,
    biddingAd: RIBiddingAd
) {
    // This applies the same once-only rule as the reward helper, here requesting one
    // interstitial-full preload.
    if (pendingInterFull == null && !activity.isFinishing && !activity.isDestroyed && refillScheduled.compareAndSet(false, true)) {
        InterFullAdHelper.preload(activity, biddingAd.interFullAdId, biddingAd.localExtras, 1)
    }
}
