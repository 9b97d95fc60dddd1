package com.garrilix.wrapper.ad.bidding.sri

import android.app.Activity
import app.core.AdCallbackAdapter
import app.core.JlInterstitialFullAd
import app.core.JlRewardAd
import app.core.MediationAdBase
import app.core.PangleSplashAdController
import app.core.RewardResult
import com.garrilix.wrapper.ad.constans.GromoreAdType
import com.garrilix.wrapper.ad.exception.JlAdException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * SRI 竞价广告调度扩展。
 * 职责：同时拉取激励视频、插全屏、开屏竞价，展示胜出者，其余缓存备用。
 */

suspend fun AdSlotRouter.showSriBidding(activity: Activity, ) {
    try {
        coroutineScope {
            // Only slots whose id passes isNotZeroId take part in the bidding.
            val hasSplashId = isNotZeroId(splashAdId)
            val hasInterFullId = isNotZeroId(interFullAdId)
            val hasRewardId = isNotZeroId(rewardAdId)

            if (!hasSplashId && !hasInterFullId && !hasRewardId) {
                withContext(Dispatchers.Main) { noBidFallback(this@showSriBidding,) }
                return@coroutineScope
            }

            // All present slots start loading together and are awaited only afterwards, so the
            // loads overlap.
            val rewardDeferred =
                if (hasRewardId) async { rewardTask(activity,) } else null
            val interFullDeferred =
                if (hasInterFullId) async { interFullTask(activity,) } else null
            val splashDeferred =
                if (hasSplashId) async { splashTask(activity,) } else null

            val rewardResult = rewardDeferred?.let {
                try {
                    it.await()
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the whole bidding stops; any other failure
                    // becomes a failed result with code -1 and a fixed text when the message is
                    // null.
                    throw e
                } catch (t: Exception) {
                    RewardResult(false, null, JlAdException(-1, t.message ?: "激励视频加载异常",),)
                }
            }
            val interFullResult = interFullDeferred?.let {
                try {
                    it.await()
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Exception) {
                    RewardResult(false, null, JlAdException(-1, t.message ?: "插全屏广告加载异常",),)
                }
            }
            val splashResult = splashDeferred?.let {
                try {
                    it.await()
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Exception) {
                    RewardResult(false, null, JlAdException(-1, t.message ?: "开屏广告加载异常",),)
                }
            }
            val rewardAd = rewardResult?.ad as JlRewardAd?
            val interFullAd = interFullResult?.ad as JlInterstitialFullAd?
            val splashAd = splashResult?.ad as PangleSplashAdController?

            rewardAd?.getEcpm()
            interFullAd?.getEcpm()
            splashAd?.getEcpm()

            // Slots without an ad drop out here; the list is mutable so the winner can be taken
            // out before caching.
            val ads = listOfNotNull<MediationAdBase>(rewardAd, interFullAd, splashAd).toMutableList()
            val best = pickBestAd(*ads.toTypedArray())

            setBestAd(best)
            // Set from the winner's unit id whatever the winner's type.
            setInterFullAdId(getBestAd()?.adUnitId)

            withContext(Dispatchers.Main) { notifyPickedAd(this@showSriBidding,) }

            // 未胜出的广告缓存备用
            ads.remove(getBestAd())
            // When there is no winner, nothing is removed and every loaded ad is cached.
            AdSlotRouter.cacheAds(this@showSriBidding, ads,)

            best?.let { ad ->
                when (ad) {
                    is JlRewardAd -> {
                        setAdType(GromoreAdType.REWARD)
                        ad.getEcpm()
                        ad.setListener(AdCallbackAdapter(this@showSriBidding, 0,))
                        withContext(Dispatchers.Main) { showRewardAd(ad, activity,) }
                    }
                    is JlInterstitialFullAd -> {
                        setAdType(GromoreAdType.INTERFULL)
                        ad.getEcpm()
                        ad.setListener(interFullListener(this@showSriBidding,))
                        withContext(Dispatchers.Main) { showInterFullAd(ad, activity,) }
                    }
                    is PangleSplashAdController -> {
                        setAdType(GromoreAdType.SPLASH)
                        ad.getEcpm()
                        setSplashAd(splashAd)
                        withContext(Dispatchers.Main) { showSplashAd(this@showSriBidding, activity,) }
                    }
                    else -> {}
                }
            } ?: withContext(Dispatchers.Main) {
                noAdResult(rewardResult, this@showSriBidding, interFullResult, splashResult,)
            }
        }
    } catch (e: CancellationException) {
        // Other errors are reported on the main thread instead of propagating.
        throw e
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { notifyShowError(this@showSriBidding, e,) }
    } finally {
        // Runs on every exit path, including the early return when no slot has an id and a
        // rethrown cancellation.
        scope.cancel()
    }
}
