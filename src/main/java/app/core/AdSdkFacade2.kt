/*
 * Forwards every AdSdkInterface call to a swappable delegate adapter held in one mutable field, so
 * callers can reach ad operations whether or not an implementation is bound. With no delegate,
 * boolean queries answer false and the mode-4 numeric queries answer a fixed fallback. Most show,
 * cache and preload calls then do nothing, while init and several reward or interstitial shows
 * report an error to the listener they were given. Mode-4 caching, generation lookup, ready mask
 * and the combined reward-reward-interstitial show also require
 * supportsRewardRewardInterstitialBidding to be true. reportFailure is the shared path that
 * notifies both a reward listener and a lifecycle listener.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import com.garrilix.lib_ad_garrilix_interface.constans.AdType

object AdSdkFacade2 : AdSdkInterface {

    @JvmField
    var delegate: AdSdkInterface? = null

    /**
     * 失败通用上报：既触发 [RewardAdController.onError]，也调 [LifecycleListener.onResult]。
     */
    @JvmStatic
    fun reportFailure(
        rewardAdController: AdListener4?,
        lifecycleListener: LifecycleListener?,
        netIndex: Int,
        reason: String
    ) {
        // Each listener gets its own try, so a throwing reward listener still lets the lifecycle
        // listener run. Only RuntimeException and LinkageError are swallowed; any other Throwable
        // still propagates to the caller.
        if (rewardAdController != null) {
            try {
                // The ad type is fixed to REWARD_REWARD whatever the failing call was, and
                // netIndex is sent as decimal text, so -4 arrives as "-4".
                rewardAdController.onError(AdType.REWARD_REWARD, netIndex.toString(), reason)
            } catch (error: RuntimeException) {
            } catch (error: LinkageError) {
            }
        }
        if (lifecycleListener != null) {
            try {
                lifecycleListener.onResult(netIndex, reason, true)
            } catch (error: RuntimeException) {
            } catch (error: LinkageError) {
            }
        }
    }

    override fun init(
        application: Application,
        config: Map<String, Any?>?,
        installer: BaseItem?,
        switchProvider: InfoProvider?,
        isTestMode: Boolean
    ) {
        val delegate = this.delegate
        // Without a delegate, the installer's onFail receives code "-1" and init returns without
        // touching any SDK, so isSDKInit keeps answering false.
        if (delegate == null) {
            installer?.onFail("-1", "广告SDK适配器未绑定")
            return
        }
        delegate.init(application, config, installer, switchProvider, isTestMode)
    }

    override fun isSDKInit(): Boolean {
        // Comparing with true turns a missing delegate into false instead of null.
        return delegate?.isSDKInit() == true
    }

    override fun showBannerAd(
        activity: Activity,
        placementId: String,
        adContainer: FrameLayout,
        map: Map<String, Any?>?,
        bannerAdController: AdSlotListener?
    ) {
        delegate?.showBannerAd(activity, placementId, adContainer, null, bannerAdController)
    }

    override fun showNativeAd(
        activity: Activity,
        placementId: String,
        adContainer: FrameLayout,
        map: Map<String, Any?>?,
        nativeAdController: AdSlotListener?
    ) {
        delegate?.showNativeAd(activity, placementId, adContainer, null, nativeAdController)
    }

    override fun showRewardRewardAd(
        activity: Activity,
        rewardPlacementId1: String,
        rewardPlacementId2: String,
        map: Map<String, Any?>?,
        rewardAdController: AdListener4?,
        rewardAdController2: AdListener4?
    ) {
        // The error uses type REWARD_REWARD and code "-1". The forward below uses a safe call, so
        // it only runs when a delegate is bound.
        val rewardRewardAdType = AdType.REWARD_REWARD
        val delegate = this.delegate
        if (delegate == null) {
            rewardAdController!!.onError(rewardRewardAdType, "-1", "广告SDK适配器未绑定")
        }
        delegate?.showRewardRewardAd(
            activity,
            rewardPlacementId1,
            rewardPlacementId2,
            map,
            rewardAdController,
            rewardAdController2
        )
    }

    override fun showSplashAd(
        activity: Activity,
        placementId: String,
        adContainer: FrameLayout,
        map: Map<String, Any?>?,
        splashAdController: AdSlotListener?
    ) {
        delegate?.showSplashAd(activity, placementId, adContainer, null, splashAdController)
    }

    override fun showSplashPageAd(
        activity: Activity,
        placementId: String,
        map: Map<String, Any?>?,
        splashAdController: AdSlotListener?
    ) {
        delegate?.showSplashPageAd(activity, placementId, null, splashAdController)
    }

    override fun showInterstitialAd(
        activity: Activity,
        placementId: String,
        map: Map<String, Any?>?,
        nativeInterstitialFullAdController: AdSlotListener?
    ) {
        // With no delegate, the failure goes out through reportEcpm with type INTERFULL and code
        // "-1".
        val interfullAdType = AdType.INTERFULL
        val delegate = this.delegate
        if (delegate == null) {
            nativeInterstitialFullAdController!!.reportEcpm(interfullAdType, "-1", "广告SDK适配器未绑定")
        }
        delegate?.showInterstitialAd(activity, placementId, map, nativeInterstitialFullAdController)
    }

    override fun showRewardAd(
        activity: Activity,
        placementId: String,
        map: Map<String, Any?>?,
        rewardAdController: AdListener4?,
        rewardAdController2: AdListener4?
    ) {
        val rewardAdType = AdType.REWARD
        val delegate = this.delegate
        if (delegate == null) {
            rewardAdController!!.onError(rewardAdType, "-1", "广告SDK适配器未绑定")
        }
        delegate?.run {
            // The show goes through AndroidUtils with the delegate as receiver, not through the
            // delegate's own showRewardAd. Only the first reward listener is passed on, and
            // because of the cast the map must be a HashMap or null.
            AndroidUtils.showRewardAd(this, activity, placementId, map as HashMap<String, Any?>?, rewardAdController)
        }
    }

    override fun preload(
        activity: Activity,
        requestInfos: List<AdTypeRequest>
    ) {
        delegate?.preload(activity, requestInfos)
    }

    override fun cacheInterstitialAd(
        activity: Activity,
        placementId: String,
        config: Map<String, Any?>?
    ) {
        delegate?.cacheInterstitialAd(activity, placementId, config)
    }

    override fun cacheMode4InterstitialAd(
        activity: Activity,
        placementId: String,
        generationId: Long,
        config: Map<String, Any?>?
    ) {
        // The mode-4 cache does nothing unless a delegate is bound and it reports bidding support.
        // generationId is passed through unchanged.
        val adapter = delegate ?: return
        if (!adapter.supportsRewardRewardInterstitialBidding()) return
        adapter.cacheMode4InterstitialAd(activity, placementId, generationId, config)
    }

    override fun hasInterstitialAdBackgroundWork(placementId: String): Boolean {
        return delegate?.hasInterstitialAdBackgroundWork(placementId) == true
    }

    override fun cacheRewardAd(
        activity: Activity,
        placementId: String,
        config: Map<String, Any?>?
    ) {
        delegate?.cacheRewardAd(activity, placementId, config)
    }

    override fun cacheMode4RewardAd(
        activity: Activity,
        placementId: String,
        generationId: Long,
        config: Map<String, Any?>?
    ) {
        // Same gate as the interstitial mode-4 cache: no delegate or no bidding support means
        // nothing is cached.
        val adapter = delegate ?: return
        if (!adapter.supportsRewardRewardInterstitialBidding()) return
        adapter.cacheMode4RewardAd(activity, placementId, generationId, config)
    }

    override fun cacheSplashAd(
        activity: Activity,
        placementId: String,
        config: Map<String, Any?>?
    ) {
        delegate?.cacheSplashAd(activity, placementId, null)
    }

    override fun hasSplashAdBackgroundWork(placementId: String): Boolean {
        return delegate?.hasSplashAdBackgroundWork(placementId) == true
    }

    override fun isRewardAdLoading(placementId: String): Boolean {
        return delegate?.isRewardAdLoading(placementId) == true
    }

    override fun hasRewardAdBackgroundWork(placementId: String): Boolean {
        return delegate?.hasRewardAdBackgroundWork(placementId) == true
    }

    override fun showRewardRewardInterstitialAd(
        activity: Activity,
        rewardPlacementId1: String,
        rewardPlacementId2: String,
        interstitialPlacementId: String,
        config: Map<String, Any?>?,
        rewardAdController: AdListener4?,
        rewardAdController2: AdListener4?
    ) {
        // The optional lifecycle listener travels inside config under the key
        // "mode4_session_observer". A missing key or a value of another type gives null, and then
        // reportFailure notifies only the reward listener.
        val sessionObserver = config
            ?.get("mode4_session_observer") as? LifecycleListener

        val delegate = this.delegate
        if (delegate == null) {
            // A missing delegate and an adapter without mode-4 support both report code -1. Only
            // the reason text tells them apart.
            reportFailure(rewardAdController, sessionObserver, "-1".toInt(), "广告SDK适配器未绑定")
            return
        }
        if (!delegate.supportsRewardRewardInterstitialBidding()) {
            reportFailure(rewardAdController, sessionObserver, "-1".toInt(), "当前广告适配器不支持模式4")
            return
        }
        // Exceptions the delegate throws synchronously are not passed on to the caller. They
        // become code -4 through reportFailure, with the same two exception types caught as in
        // reportFailure itself.
        try {
            delegate.showRewardRewardInterstitialAd(
                activity,
                rewardPlacementId1,
                rewardPlacementId2,
                interstitialPlacementId,
                config,
                rewardAdController,
                rewardAdController2
            )
        } catch (error: RuntimeException) {
            reportFailure(rewardAdController, sessionObserver, -4, "模式4广告内部异常")
        } catch (error: LinkageError) {
            reportFailure(rewardAdController, sessionObserver, -4, "模式4广告内部异常")
        }
    }

    override fun showRewardInterstitialAd(
        activity: Activity,
        rewardPlacementId: String,
        interstitialPlacementId: String,
        config: Map<String, Any?>?,
        rewardAdController: AdListener4?,
        rewardAdController2: AdListener4?
    ) {
        val rewardInterfullAdType = AdType.REWARD_INTERFULL
        val delegate = this.delegate
        if (delegate == null) {
            rewardAdController!!.onError(rewardInterfullAdType, "-1", "广告SDK适配器未绑定")
        }
        delegate?.run {
            // Only rewardAdController is passed on here. config and rewardAdController2 go no
            // further than this facade.
            AndroidUtils.showRewardInterstitialAd(
                this,
                activity,
                rewardPlacementId,
                interstitialPlacementId,
                rewardAdController
            )
        }
    }

    /**
     * Not part of the interface. It returns -1 when there is no delegate, no mode-4 support, or
     * the delegate is not a Mode4AdAdapter; otherwise it returns the pool's current generation for
     * the given material.
     */
    fun currentMode4Generation(configurationMaterial: String): Long {
        val adapter = delegate ?: return -1L
        if (!adapter.supportsRewardRewardInterstitialBidding()) return -1L
        val pool = adapter as? Mode4AdAdapter ?: return -1L
        return pool.currentMode4GenerationFor(configurationMaterial)
    }

    override fun leaveMode4Generation(): Boolean {
        // Unlike the other mode-4 calls, this one is not gated on bidding support; only a missing
        // delegate yields false.
        val adapter = delegate ?: return false
        return  adapter.leaveMode4Generation()
    }

    override fun mode4GenerationFor(configurationMaterial: String): Long {
        // The unavailable case answers 0 here but -1 in currentMode4Generation, so code comparing
        // the two must handle both fallback values.
        val adapter = delegate ?: return 0L
        if (!adapter.supportsRewardRewardInterstitialBidding()) return 0L
        return adapter.mode4GenerationFor(configurationMaterial)
    }

    override fun mode4ReadyMask(
        rewardPlacementId1: String,
        rewardPlacementId2: String,
        interstitialPlacementId: String,
        generationId: Long,
        config: Map<String, Any?>?
    ): Int {
        // Returns 0 when no delegate is bound or bidding is unsupported. Otherwise it returns
        // whatever the delegate computes for the three placements and the generation.
        val adapter = delegate ?: return 0
        if (!adapter.supportsRewardRewardInterstitialBidding()) return 0
        return adapter.mode4ReadyMask(rewardPlacementId1, rewardPlacementId2, interstitialPlacementId, generationId, config)
    }

    override fun supportsRewardRewardInterstitialBidding(): Boolean {
        return delegate?.supportsRewardRewardInterstitialBidding() == true
    }
}
