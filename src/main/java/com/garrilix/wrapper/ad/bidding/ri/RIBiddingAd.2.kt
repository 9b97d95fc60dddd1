package com.garrilix.wrapper.ad.bidding.ri

import android.app.Activity
import android.content.Context
import android.util.Log
import app.core.AdEventListener3
import app.core.JlInterstitialFullAd
import app.core.JlRewardAd
import app.core.MediationAdBase
import app.core.RewardResult
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.wrapper.ad.constans.GromoreAdType
import com.garrilix.wrapper.ad.exception.JlAdException
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * RI竞价广告处理类
 */
class RIBiddingAd(
    val rewardAdId: String,
    val interFullAdId: String,
    val localExtras: Map<String, Any?>?
) : MediationAdBase() {

    private val TAG = "JLAd-SRIBiddingAd"

    var listener: AdEventListener3? = null
    /**
     * SupervisorJob keeps one failed child from cancelling its sibling or the scope.
     * Main.immediate runs inline when the caller is already on the main thread.
     */
    val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    /** 记录当前RI竞价展示使用哪种广告类型 */
    private var adType: GromoreAdType? = null

    private var delegateAd: MediationAdBase? = null

    companion object {
        fun create(
            rewardAdId: String,
            interFullAdId: String,
            extras: Map<String, Any?>?
        ) = RIBiddingAd(rewardAdId, interFullAdId, extras)
    }

    fun show(activity: Activity) {
        scope.launch {
            // Both loads start together. The safe wrappers turn every failure into a failed
            // RewardResult, so the awaits below throw only on cancellation.
            val rewardTask = async { safeRewardTaskAd(rewardAdId, activity, localExtras) }
            val interFullTask = async { safeInterFullTaskAd(interFullAdId, activity, localExtras) }
            val quickReward = async { rewardTask.await() }
            val rewardAd = quickReward.await().ad
            val interFullAd = interFullTask.await().ad
            // Null ads count as ecpm 0, and a tie goes to the interstitial because it is the later
            // argument.
            val winner = selectHighestEcpm(rewardAd, interFullAd)
            if (winner == null) {
                // With no winner, each finished load is returned to its cache or reloaded.
                settlePendingLoads(activity, rewardTask, interFullTask)
                return@launch
            }
            Log.d(TAG, "bidding winner ecpm: ${safeBestEcpm(winner)}")
            setDelegateAd(winner)
            // The winner is one of these two, so it is filtered out by identity and only the loser
            // is recycled.
            recycleAds(listOfNotNull(rewardAd, interFullAd).filter { it !== winner })
        }
    }

    fun setAdType(type: GromoreAdType) {
        adType = type
    }

    fun setDelegateAd(ad: MediationAdBase?) {
        delegateAd = ad
    }

    fun getDelegateAd(): MediationAdBase? = delegateAd

    /** 在参与竞价的广告中选出ecpm最高的一个，相同时取靠后的 */
    fun selectHighestEcpm(vararg ads: MediationAdBase?): MediationAdBase? {
        var best: MediationAdBase? = null
        for (ad in ads) {
            // With >=, an equal ecpm replaces the current best. For "12.5" vs "12.5" the second
            // argument wins.
            if (best == null || ecpmValue(ad) >= ecpmValue(best)) {
                best = ad
            }
        }
        return best
    }

    suspend fun rewardTaskAd(
        adId: String,
        activity: Activity,
        extras: Map<String, Any?>?
    ): RewardResult<JlRewardAd>? = withContext(Dispatchers.Main.immediate) {
        JlRewardAdMgr.loadBiddingAd(adId, activity, extras)
    }

    suspend fun interFullTaskAd(
        adId: String,
        context: Context,
        extras: Map<String, Any?>?
    ): RewardResult<JlInterstitialFullAd>? = withContext(Dispatchers.Main.immediate) {
        InterFullAdHelper.loadBiddingAd(adId, context, extras)
    }

    private suspend fun safeRewardTaskAd(
        adId: String,
        activity: Activity,
        extras: Map<String, Any?>?
    ): RewardResult<JlRewardAd> =
        try {
            rewardTaskAd(adId, activity, extras)
                ?: RewardResult(false, null, JlAdException(-1, "激励视频加载结果为空"))
        } catch (cancel: CancellationException) {
            // Cancellation is rethrown so that cancelling the scope still stops this load. Other
            // exceptions and LinkageError become a failed result with code -1.
            throw cancel
        } catch (e: Exception) {
            RewardResult(false, null, JlAdException(-1, e.message ?: "激励视频加载异常"))
        } catch (e: LinkageError) {
            RewardResult(false, null, JlAdException(-1, "激励视频接口不兼容"))
        }

    private suspend fun safeInterFullTaskAd(
        adId: String,
        context: Context,
        extras: Map<String, Any?>?
    ): RewardResult<JlInterstitialFullAd> =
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
        rewardTask: Deferred<RewardResult<JlRewardAd>>?,
        interFullTask: Deferred<RewardResult<JlInterstitialFullAd>>?
    ) {
        if (rewardTask != null) {
            val rewardAd = rewardTask.await().ad
            // Preload one replacement if there is no ad, it is not ready, or caching it failed.
            // Nothing is preloaded once the activity is finishing or destroyed.
            if (rewardAd == null || !isAdReady(rewardAd) || !recycleRewardAd(rewardAd)) {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    JlRewardAdMgr.preload(activity, rewardAdId, localExtras, 1)
                }
            }
        }
        if (interFullTask == null) {
            return
        }
        val interFullAd = interFullTask.await().ad
        // Returning early here skips the preload when the interstitial was cached back
        // successfully.
        if (interFullAd != null && isAdReady(interFullAd) && recycleInterFullAd(interFullAd)) {
            return
        }
        if (!activity.isFinishing && !activity.isDestroyed) {
            InterFullAdHelper.preload(activity, interFullAdId, localExtras, 1)
        }
    }

    private fun recycleAds(ads: List<MediationAdBase>) {
        for (ad in ads) {
            if (ad is JlRewardAd) {
                if (isAdReady(ad)) {
                    recycleRewardAd(ad)
                }
                // The continue keeps a reward ad from also being tested as an interstitial.
                continue
            }
            if (ad is JlInterstitialFullAd && isAdReady(ad)) {
                recycleInterFullAd(ad)
            }
        }
    }

    /**
     * The cache call's result is returned as is. A runtime or linkage error counts as not cached.
     */
    private fun recycleRewardAd(ad: JlRewardAd): Boolean =
        try {
            JlRewardAdMgr.cacheAd(rewardAdId, ad)
        } catch (e: RuntimeException) {
            false
        } catch (e: LinkageError) {
            false
        }

    private fun recycleInterFullAd(ad: JlInterstitialFullAd): Boolean =
        try {
            InterFullAdHelper.cacheAd(interFullAdId, ad)
        } catch (e: RuntimeException) {
            false
        } catch (e: LinkageError) {
            false
        }

    private fun isAdReady(ad: MediationAdBase): Boolean =
        try {
            when (ad) {
                is JlRewardAd -> ad.isReady()
                is JlInterstitialFullAd -> ad.isReady()
                else -> false
            }
        } catch (e: RuntimeException) {
            false
        } catch (e: LinkageError) {
            false
        }

    private fun safeBestEcpm(ad: MediationAdBase?): String? =
        try {
            // getEcpm may throw, and a null result here means the ecpm is unknown.
            ad?.getEcpm()
        } catch (e: RuntimeException) {
            null
        } catch (e: LinkageError) {
            null
        }

    /** ecpm无法解析、非有限值或为负时按0处理 */
    private fun ecpmValue(ad: MediationAdBase?): Float {
        // Examples: "8.5" gives 8.5, while "abc", "-3", "NaN" and "Infinity" each give 0.
        val value = safeBestEcpm(ad)?.toFloatOrNull() ?: return 0f
        return if (value.isInfinite() || value.isNaN() || value < 0f) 0f else value
    }

    /**
     * Until a winner is set, these delegating overrides return empty, null or 0.
     */
    override fun toString(): String = delegateAd?.toString().orEmpty()

    override fun getPrimaryEcpmInfo(): MediationAdEcpmInfo? =
        delegateAd?.getPrimaryEcpmInfo()

    override fun getFallbackEcpmInfo(): MediationAdEcpmInfo? =
        delegateAd?.getFallbackEcpmInfo()

    override fun getLoadTime(): Long =
        delegateAd?.getLoadTime() ?: 0L

    override fun getExtras(): Map<String, Any?> =
        delegateAd?.getExtras()
            ?: emptyMap()
}
