/*
 * Runs a bid among up to three ad kinds (reward video, interstitial full-screen and splash) for an
 * AdSlotRouter, then shows the winner and caches the rest. The entry point starts one concurrent
 * load per configured slot, turns each load result or exception into a RewardResult, and passes
 * the loaded ads to pickBestAd. The winner is written to the router's bestAd, adUnitId and adType
 * before anything is shown, because notifyBeforeShow and ShowAdListener read those fields back.
 * Outcomes reach the host through the router's interstitialAd, cast to AdListenerWrapper2. The
 * router's scope is cancelled in the finally block, on every exit.
 */
package com.garrilix.wrapper.ad.bidding.sri

import android.app.Activity
import android.content.Context
import app.core.AdCallbackAdapter
import app.core.AdListener
import app.core.AdListenerWrapper2
import app.core.AdSlotRouter
import app.core.JlInterstitialFullAd
import app.core.JlRewardAd
import app.core.MediationAdBase
import app.core.PangleSplashAdController
import app.core.RewardResult
import app.core.SplashBiddingLauncher
import com.garrilix.wrapper.ad.bidding.awaitSingleCallback
import com.garrilix.wrapper.ad.constans.GromoreAdType
import com.garrilix.wrapper.ad.exception.JlAdException
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import com.garrilix.wrapper.ad.splash.SplashAdCache
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * SRI 竞价广告调度扩展。
 * 职责：同时拉取激励视频、插全屏、开屏竞价，展示胜出者，其余缓存备用。
 */

suspend fun AdSlotRouter.showSriBidding(activity: Activity, ) {
    // CancellationException is rethrown so cancellation still propagates; any other exception is
    // reported on the main thread through reportPricingError.
    try {
        // supervisorScope keeps a failing load from cancelling its sibling loads, and the
        // try/catch around each await turns that failure into a failed result.
        supervisorScope {
            val hasSplashId = isNotZeroId(splashAdId)
            val hasInterFullId = isNotZeroId(interFullAdId)
            val hasRewardId = isNotZeroId(rewardAdId)

            // With all three ids zero, nothing is loaded and the host gets the -100099 failure
            // instead.
            if (!hasSplashId && !hasInterFullId && !hasRewardId) {
                withContext(Dispatchers.Main) { notifyAllSlotsDisabled() }
                return@supervisorScope
            }

            // Only slots with a non-zero id get a task; the others stay null and drop out in
            // listOfNotNull below.
            val rewardDeferred =
                if (hasRewardId) async { rewardTask(this@showSriBidding, activity) } else null
            val interFullDeferred =
                if (hasInterFullId) async { interFullTask(this@showSriBidding, activity) } else null
            val splashDeferred =
                if (hasSplashId) async { splashTask(this@showSriBidding, activity) } else null

            // The three tasks already run concurrently, so awaiting them in turn only orders
            // result collection. A failure becomes RewardResult(false, null, code -1) with the
            // exception message or a fallback text, so one broken slot does not stop the bid.
            val rewardResult = rewardDeferred?.let {
                try {
                    it.await()
                } catch (e: CancellationException) {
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

            // The list holds only ads that actually loaded, in the order reward, interstitial,
            // splash. If reward and splash loaded, it is [reward, splash].
            val ads = listOfNotNull<MediationAdBase>(rewardAd, interFullAd, splashAd).toMutableList()
            val best = pickBestAd(*ads.toTypedArray())

            // bestAd must be set before notifyBeforeShow, which passes adSlot.bestAd to
            // onBeforeAdShow.
            bestAd = best
            adUnitId = bestAd?.adUnitId

            withContext(Dispatchers.Main) { notifyBeforeShow(this@showSriBidding) }

            // 未胜出的广告缓存备用
            ads.remove(bestAd)
            // After the winner is removed, only the losers are cached. In the [reward, splash]
            // case with reward winning, cacheAds gets [splash]. When there is no winner,
            // remove(null) changes nothing.
            AdSlotRouter.cacheAds(this@showSriBidding, ArrayList(ads))

            // adType is set in each branch before the ad is shown, because ShowAdListener reads
            // adSlot.adType when each event fires.
            best?.let { ad ->
                when (ad) {
                    is JlRewardAd -> {
                        adType = GromoreAdType.REWARD
                        ad.getEcpm()
                        ad.setListener(AdCallbackAdapter(this@showSriBidding, 0))
                        withContext(Dispatchers.Main) { showRewardAd(ad, activity) }
                    }
                    is JlInterstitialFullAd -> {
                        adType = GromoreAdType.INTERFULL
                        ad.getEcpm()
                        ad.listener = ShowAdListener(this@showSriBidding)
                        withContext(Dispatchers.Main) { showInterFullAd(ad, activity) }
                    }
                    is PangleSplashAdController -> {
                        adType = GromoreAdType.SPLASH
                        ad.getEcpm()
                        // The local splashAd is the only splash controller in the list, so it is
                        // the winning ad. It is stored on the router because startSplashBidding
                        // receives only the router and the activity.
                        this@showSriBidding.splashAd = splashAd
                        withContext(Dispatchers.Main) { startSplashBidding(this@showSriBidding, activity) }
                    }
                    else -> {}
                }
            } ?: withContext(Dispatchers.Main) {
                // This runs when pickBestAd gives null, for example when every configured load
                // failed. Each result is passed in a Ref holder; a slot that had no task passes a
                // holder containing null.
                reportLoadFailures(Ref.ObjectRef<RewardResult?>().also { it.element = rewardResult }, Ref.ObjectRef<RewardResult?>().also { it.element = interFullResult }, Ref.ObjectRef<RewardResult?>().also { it.element = splashResult })
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { reportPricingError(e) }
    } finally {
        // This cancels the router's scope property even after a successful show.
        scope.cancel()
    }
}

/**
 * The result is null when the router has no interstitialAd wrapper and Unit otherwise. Both kind
 * branches make the same onBeforeAdShow call with the winner.
 */
private fun notifyBeforeShow(adSlot: AdSlotRouter): Unit? {
    return (adSlot.interstitialAd as AdListenerWrapper2?)?.let { callback ->
        val ad = adSlot.bestAd
        when (callback.kind) {
            0 -> callback.listener?.onBeforeAdShow(ad)
            else -> callback.listener?.onBeforeAdShow(ad)
        }
        Unit
    }
}

/**
 * Nothing is reported if the router has no interstitialAd wrapper.
 */
private fun AdSlotRouter.notifyAllSlotsDisabled() {
    interstitialAd?.let {
        (it as AdListenerWrapper2).dispatchFail(
            -100099,
            "广告位已全部禁用，请检查option配置是否正确"
        )
    }
}

/**
 * Builds one JSON failure report. Only slots whose result is non-null, meaning a task ran, add an
 * item to detail. If reward and splash were configured and both failed, detail has two items typed
 * "reward" and "splash", each with its placementId. org.json drops keys whose value is null, so a
 * result with no error has no errorCode or errorMessage keys.
 */
private fun AdSlotRouter.reportLoadFailures(
    rewardLoadTaskAd: Ref.ObjectRef<RewardResult?>,
    interFullLoadTaskAd: Ref.ObjectRef<RewardResult?>,
    splashLoadTaskAd: Ref.ObjectRef<RewardResult?>
) {
    val error = JSONObject()
    val errorArr = JSONArray()
    var errorItem: JSONObject

    if (rewardLoadTaskAd.element != null) {
        errorItem = JSONObject()
        errorItem.put("placementId", rewardAdId)
        errorItem.put("adType", "reward")
        errorItem.put("errorCode", rewardLoadTaskAd.element?.error?.code)
        errorItem.put("errorMessage", rewardLoadTaskAd.element?.error?.msg)
        errorArr.put(errorItem)
    }

    if (interFullLoadTaskAd.element != null) {
        errorItem = JSONObject()
        errorItem.put("placementId", interFullAdId)
        errorItem.put("adType", "interstitial")
        errorItem.put("errorCode", interFullLoadTaskAd.element?.error?.code)
        errorItem.put("errorMessage", interFullLoadTaskAd.element?.error?.msg)
        errorArr.put(errorItem)
    }

    if (splashLoadTaskAd.element != null) {
        errorItem = JSONObject()
        errorItem.put("placementId", splashAdId)
        errorItem.put("adType", "splash")
        errorItem.put("errorCode", splashLoadTaskAd.element?.error?.code)
        errorItem.put("errorMessage", splashLoadTaskAd.element?.error?.msg)
        errorArr.put(errorItem)
    }

    // 把数组放到主对象中
    error.put("message", "激励插屏开屏混竞加载失败")
    error.put("detail", errorArr)
    error.put("adTyp", "插全屏混合竞价")
    interstitialAd?.let {
        (it as AdListenerWrapper2).dispatchFail(-1, error.toString())
    }
}

/**
 * A missing exception message becomes the fallback text inside the reported message.
 */
private fun AdSlotRouter.reportPricingError(e: Exception) {
    interstitialAd?.let {
        (it as AdListenerWrapper2).dispatchFail(
            -1,
            "激励插屏开屏竞价异常: ${e.message ?: "未知"}"
        )
    }
}

private fun showRewardAd(bidding: MediationAdBase, activity: Activity) {
    val ad = bidding as JlRewardAd
    ad.showAd(activity, false)
}

private suspend fun showInterFullAd(
    it: MediationAdBase,
    activity: Activity
) {
    val bidding = (it as JlInterstitialFullAd)
    bidding.showAd(activity, false)
}

/**
 * Forwards interstitial full-screen events to the router's AdListenerWrapper2. Each event is
 * tagged with adSlot.adType as read at the time of the event. Events are dropped when there is no
 * wrapper, and onAdReady is ignored.
 */
private class ShowAdListener(private val adSlot: AdSlotRouter) : AdListener {
    override fun onSuccess(ad: JlInterstitialFullAd) {
        val callback = adSlot.interstitialAd as AdListenerWrapper2?
        callback?.dispatchSuccess(adSlot, adSlot.adType)
    }

    override fun onAdReady() {}

    override fun onFail(code: Int, errorMsg: String) {
        val callback = adSlot.interstitialAd as AdListenerWrapper2?
        callback?.dispatchFail(code, errorMsg)
    }

    override fun onAdShow(ad: JlInterstitialFullAd) {
        (adSlot.interstitialAd as AdListenerWrapper2?)?.dispatchAdShow(adSlot, adSlot.adType)
    }

    override fun onAdClicked(ad: JlInterstitialFullAd) {
        (adSlot.interstitialAd as AdListenerWrapper2?)?.dispatchAdClicked(adSlot, adSlot.adType)
    }

    /**
     * Close is forwarded with the flag true.
     */
    override fun onAdClose(ad: JlInterstitialFullAd) {
        (adSlot.interstitialAd as AdListenerWrapper2?)?.dispatchAdClose(adSlot, true, adSlot.adType)
    }

    override fun onVideoComplete(ad: JlInterstitialFullAd) {
        (adSlot.interstitialAd as AdListenerWrapper2?)?.dispatchVideoComplete(adSlot, adSlot.adType)
    }

    override fun onVideoSkipped(ad: JlInterstitialFullAd) {
        (adSlot.interstitialAd as AdListenerWrapper2?)?.dispatchVideoSkipped(adSlot, adSlot.adType)
    }
}

private suspend fun startSplashBidding(
    adSlotRouter: AdSlotRouter,
    activity: Activity
) {
    // Each call creates a new launcher, which gets the router whose splashAd was set just before.
    SplashBiddingLauncher().start(adSlotRouter, activity)
}

/**
 * Main.immediate starts the load on the main thread without another dispatch when the caller is
 * already there. The id and extrasMap are read from the router at that moment.
 */
private suspend fun rewardTask(adSlot: AdSlotRouter, activity: Activity) =
    withContext(Dispatchers.Main.immediate) {
        val appId = adSlot.rewardAdId
        val extras = adSlot.extrasMap
        loadRewardTaskAd(appId, activity, extras)
    }

private suspend fun interFullTask(adSlot: AdSlotRouter, activity: Activity) =
    withContext(Dispatchers.Main.immediate) {
        val appId = adSlot.interFullAdId
        val extras = adSlot.extrasMap
        loadInterFullTaskAd(appId, activity, extras)
    }

private suspend fun splashTask(adSlot: AdSlotRouter, activity: Activity) =
    withContext(Dispatchers.Main.immediate) {
        val appId = adSlot.splashAdId
        val extras = adSlot.extrasMap
        splashTaskAd(appId, activity, extras)
    }

/**
 * Wraps SplashAdCache's callback in awaitSingleCallback, packing success, ad and error into the
 * RewardResult that this call returns.
 */
private suspend fun splashTaskAd(
    adId: String,
    context: Context,
    option: Map<String, Any?>?
): RewardResult = awaitSingleCallback { callback ->
    SplashAdCache.requestAd(adId, context, option) { success, ad, error ->
        callback(RewardResult(success, ad, error))
    }
}

/**
 * The reward load goes through JlRewardAdMgr.prepareAndShow. Its callback values are packed into a
 * RewardResult the same way as for splash.
 */
private suspend fun loadRewardTaskAd(
    adId: String,
    activity: Activity,
    option: Map<String, Any?>?
): RewardResult = awaitSingleCallback { callback ->
    JlRewardAdMgr.prepareAndShow(adId, activity, option) { success, ad, error ->
        callback(RewardResult(success, ad, error))
    }
}

/**
 * The interstitial full-screen load uses InterFullAdHelper.loadAd with the same
 * callback-to-RewardResult wrapping.
 */
private suspend fun loadInterFullTaskAd(
    adId: String,
    context: Context,
    option: Map<String, Any?>?
): RewardResult = awaitSingleCallback { callback ->
    InterFullAdHelper.loadAd(adId, context, option) { success, ad, error ->
        callback(RewardResult(success, ad, error))
    }
}
