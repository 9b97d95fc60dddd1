package com.garrilix.wrapper.ad.bidding.ri

import android.app.Activity
import app.core.AdLoadResult
import app.core.InterFullLoadSuccess
import app.core.JlInterstitialFullAd
import app.core.JlRewardAd
import app.core.LoadedAdWrapper
import app.core.MediationAdBase
import app.core.RewardLoadSuccess
import com.garrilix.wrapper.ad.constans.GromoreAdType
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

fun RIBiddingAd.show(activity: Activity) {
    scope.launch {
        // Loads still running when bidding ends; they are handed over once the bidding is done
        var pendingReward: Deferred<LoadedAdWrapper<JlRewardAd>>? = null
        var pendingInterFull: Deferred<LoadedAdWrapper<JlInterstitialFullAd>>? = null
        try {
            val blank = !interFullAdId.isNullOrEmpty() && interFullAdId != "0"
            val inter = !rewardAdId.isNullOrEmpty() && rewardAdId != "0"

            // With neither id set, or both set to "0", nothing is loaded and the show fails at
            // once.
            if (!blank && !inter) {
                withContext(Dispatchers.Main) { onShowFailed() }
                return@launch
            }

            val rewardDeferred = if (inter) {
                async {
                    loadRewardTask(activity)
                }
            } else null

            val interFullDeferred = if (blank) {
                async {
                    loadInterFullTask(activity)
                }
            } else null

            var rewardResult: LoadedAdWrapper<JlRewardAd>? = null
            var interFullResult: LoadedAdWrapper<JlInterstitialFullAd>? = null
            if (rewardDeferred != null && interFullDeferred != null) {
                // The first finished load decides how long to wait for the other one
                val first = select<AdLoadResult> {
                    rewardDeferred.onAwait { RewardLoadSuccess(it) }
                    interFullDeferred.onAwait { InterFullLoadSuccess(it) }
                }
                when (first) {
                    is RewardLoadSuccess -> {
                        rewardResult = first.result
                        if (isValidAd(first.result.ad)) {
                            // If the first ad is usable, the other load gets at most 1000 ms more;
                            // a slower one stays pending and is passed to cachePendingAds in the
                            // finally block instead of being dropped.
                            val quickInterFull = withTimeoutOrNull(1000L) { interFullDeferred.await() }
                            if (quickInterFull != null) {
                                interFullResult = quickInterFull
                            } else {
                                pendingInterFull = interFullDeferred
                            }
                        } else {
                            // The first ad is not usable, so the bid depends entirely on this load
                            // and it is awaited with no time limit.
                            interFullResult = interFullDeferred.await()
                        }
                    }
                    is InterFullLoadSuccess -> {
                        interFullResult = first.result
                        if (isValidAd(first.result.ad)) {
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

            val rewardAd = rewardResult?.ad?.takeIf { isValidAd(it) }
            val interFullAd = interFullResult?.ad?.takeIf { isValidAd(it) }
            safeBestEcpm(rewardAd)
            safeBestEcpm(interFullAd)
            val candidates = ArrayList<MediationAdBase>()
            if (rewardAd != null) candidates.add(rewardAd)
            if (interFullAd != null) candidates.add(interFullAd)
            // When there are no candidates, bidAds may be null, which leads to onNoAdFilled below.
            val bidAds = pickBestAd(*candidates.toTypedArray())
            setDelegateAd(bidAds)
            adUnitId = getDelegateAd()?.adUnitId
            // The winner is removed first, so releaseAds frees only the losing ads.
            getDelegateAd()?.let { candidates.remove(it) }
            // The ads that lost the bid are released
            releaseAds(candidates)
            // If onBiddingFinished throws or is cancelled, the winning ad is released as well
            // before the error propagates, so no loaded ad is left unreleased.
            try {
                withContext(Dispatchers.Main) { onBiddingFinished() }
            } catch (e: CancellationException) {
                getDelegateAd()?.let { releaseAds(listOf(it)) }
                throw e
            } catch (e: RuntimeException) {
                getDelegateAd()?.let { releaseAds(listOf(it)) }
                throw e
            } catch (e: LinkageError) {
                getDelegateAd()?.let { releaseAds(listOf(it)) }
                throw e
            }

            if (bidAds != null) {
                // The ad is not shown to a closing activity; it is recycled and the show is
                // reported as failed.
                if (activity.isFinishing || activity.isDestroyed) {
                    if (bidAds is JlRewardAd) {
                        recycleRewardAd(bidAds)
                    } else if (bidAds is JlInterstitialFullAd) {
                        recycleInterFullAd(bidAds)
                    }
                    withContext(Dispatchers.Main) { onShowFailed() }
                } else if (bidAds is JlRewardAd) {
                    adType = GromoreAdType.REWARD
                    safeBestEcpm(bidAds)
                    val refillScheduled = AtomicBoolean(false)
                    // The pending reward load is passed in so that the refill can be skipped while
                    // that load is still being handed over.
                    bidAds.setListener(BiddingAdShowListener(this@show, pendingReward, activity, refillScheduled))
                    withContext(Dispatchers.Main) { bidAds.show(activity) }
                } else if (bidAds is JlInterstitialFullAd) {
                    adType = GromoreAdType.INTERFULL
                    safeBestEcpm(bidAds)
                    val refillScheduled = AtomicBoolean(false)
                    bidAds.setInteractionListener(RIBiddingAdShowListener(this@show, pendingInterFull, activity, refillScheduled))
                    withContext(Dispatchers.Main) { bidAds.show(activity) }
                }
            } else {
                withContext(Dispatchers.Main) { onNoAdFilled(rewardResult, interFullResult) }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { onShowError(e) }
        } catch (e: LinkageError) {
            withContext(Dispatchers.Main) { onShowFailed() }
        } finally {
            if (pendingReward != null || pendingInterFull != null) {
                try {
                    // NonCancellable lets the handover finish even when this coroutine is being
                    // cancelled.
                    withContext(NonCancellable) { cachePendingAds(activity, pendingReward, pendingInterFull) }
                } catch (e: CancellationException) {
                    // handing over the pending loads is best effort
                } catch (e: RuntimeException) {
                    // handing over the pending loads is best effort
                } catch (e: LinkageError) {
                    // handing over the pending loads is best effort
                }
            }
            // This always runs once the show attempt ends, so scope is cancelled on every path,
            // including early return and failure.
            scope.cancel()
        }
    }
}

// Preloads one reward ad for later use, unless a pending reward load is still handed over
internal fun scheduleRewardRefillOnce(
    pendingReward: Deferred<*>?,
    activity: Activity,
    refillScheduled: AtomicBoolean,
    biddingAd: RIBiddingAd
) {
    // compareAndSet lets only the first call made with this flag start a preload, even when
    // several callbacks reach this point.
    if (pendingReward == null && !activity.isFinishing && !activity.isDestroyed && refillScheduled.compareAndSet(false, true)) {
        JlRewardAdMgr.preload(activity, biddingAd.rewardAdId, biddingAd.scene, 1)
    }
}

// Preloads one interstitial ad for later use, unless a pending interstitial load is still handed over
internal fun scheduleInterFullRefillOnce(
    pendingInterFull: Deferred<*>?,
    activity: Activity,
    refillScheduled: AtomicBoolean,
    biddingAd: RIBiddingAd
) {
    if (pendingInterFull == null && !activity.isFinishing && !activity.isDestroyed && refillScheduled.compareAndSet(false, true)) {
        InterFullAdHelper.preload(activity, biddingAd.interFullAdId, biddingAd.scene, 1)
    }
}
