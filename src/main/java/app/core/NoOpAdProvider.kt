/*
 * Implements the ad SDK interface with no backing network. Init reports success at once, status
 * queries report ready but idle, and cache and preload calls do nothing. Show calls answer
 * synchronously before they return. Splash, native, banner and interstitial shows report success.
 * Reward shows report close and then reward verification on onClose. The
 * reward-reward-interstitial show reports an error to onClose and to an optional session observer.
 * Apart from that last one, each show casts its listener first, so a null or differently typed
 * listener makes the call throw.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import com.garrilix.lib_ad_garrilix_interface.constans.AdType

/** Provider that loads nothing and answers each show call through its listener. */
class NoOpAdProvider : AdSdkInterface {

    /**
     * Calls success on the callback immediately and ignores the map, the info provider and the
     * sandbox flag. A null callback is skipped.
     */
    override fun init(
        application: Application,
        map: Map<String, Any?>?,
        initCallback: BaseItem?,
        infoProvider: InfoProvider?,
        useSandboxAppIdWhenTokenEmpty: Boolean,
    ) {
        initCallback?.onSuccess()
    }

    /**
     * Returns true unconditionally, so callers treat this provider as ready without waiting.
     */
    override fun isSDKInit(): Boolean = true

    override fun supportsRewardRewardInterstitialBidding(): Boolean = false

    /**
     * Returns generation 0 for any material string.
     */
    override fun mode4GenerationFor(configurationMaterial: String): Long = 0L

    override fun hasSplashAdBackgroundWork(placementId: String): Boolean = false

    override fun hasRewardAdBackgroundWork(placementId: String): Boolean = false

    override fun hasInterstitialAdBackgroundWork(placementId: String): Boolean = false

    override fun isRewardAdLoading(placementId: String): Boolean = false

    /**
     * Returns 0 whatever the placements or generation, so no ready bit is set.
     */
    override fun mode4ReadyMask(
        rewardPlacementId1: String,
        rewardPlacementId2: String,
        interstitialPlacementId: String,
        expectedGeneration: Long,
        rewardMeta: Map<String, Any?>?,
    ): Int = 0

    override fun leaveMode4Generation(): Boolean = false

    /**
     * The cache calls in this group and preload accept their arguments and do no work.
     */
    override fun cacheSplashAd(activity: Activity, placementId: String, meta: Map<String, Any?>?) = Unit

    override fun cacheRewardAd(activity: Activity, placementId: String, meta: Map<String, Any?>?) = Unit

    override fun cacheInterstitialAd(activity: Activity, placementId: String, meta: Map<String, Any?>?) = Unit

    override fun cacheMode4RewardAd(
        activity: Activity,
        placementId: String,
        expectedGeneration: Long,
        rewardMeta: Map<String, Any?>?,
    ) = Unit

    override fun cacheMode4InterstitialAd(
        activity: Activity,
        placementId: String,
        expectedGeneration: Long,
        fullMeta: Map<String, Any?>?,
    ) = Unit

    override fun preload(activity: Activity, requestInfos: List<AdTypeRequest>) = Unit

    /**
     * Success is delivered on the calling thread with a default-constructed AdResult before this
     * method returns.
     */
    override fun showSplashAd(
        activity: Activity,
        placementId: String,
        adContainer: FrameLayout,
        extraParams: Map<String, Any?>?,
        listener: AdSlotListener?,
    ) {
        (listener as ReportingAdListener).onAdSuccess(AdType.SPLASH, AdResult())
    }

    override fun showSplashPageAd(
        activity: Activity,
        placementId: String,
        extraParams: Map<String, Any?>?,
        listener: AdSlotListener?,
    ) {
        (listener as ReportingAdListener).onAdSuccess(AdType.SPLASH, AdResult())
    }

    override fun showNativeAd(
        activity: Activity,
        placementId: String,
        adContainer: FrameLayout,
        extraParams: Map<String, Any?>?,
        listener: AdSlotListener?,
    ) {
        (listener as ReportingAdListener).onAdSuccess(AdType.FEED, AdResult())
    }

    /**
     * Banners are reported as AdType.FEED, the same type that native shows use.
     */
    override fun showBannerAd(
        activity: Activity,
        placementId: String,
        adContainer: FrameLayout,
        extraParams: Map<String, Any?>?,
        listener: AdSlotListener?,
    ) {
        (listener as ReportingAdListener).onAdSuccess(AdType.FEED, AdResult())
    }

    override fun showInterstitialAd(
        activity: Activity,
        placementId: String,
        extraParams: Map<String, Any?>?,
        listener: AdSlotListener?,
    ) {
        (listener as ReportingAdListener).onAdSuccess(AdType.INTERFULL, AdResult())
    }

    /**
     * Close is reported before reward verification, and both go to onClose. onReward is not used.
     */
    override fun showRewardAd(
        activity: Activity,
        placementId: String,
        extraParams: Map<String, Any?>?,
        onClose: AdListener4?,
        onReward: AdListener4?,
    ) {
        (onClose as RewardAdController).onClose(AdType.REWARD, AdResult())
        (onClose as RewardAdController).verifyReward(AdType.REWARD, AdResult())
    }

    /**
     * Reports AdType.REWARD, although it is given both a reward and an interstitial placement.
     */
    override fun showRewardInterstitialAd(
        activity: Activity,
        rewardPlacementId: String,
        interstitialPlacementId: String,
        extraParams: Map<String, Any?>?,
        onClose: AdListener4?,
        onReward: AdListener4?,
    ) {
        (onClose as RewardAdController).onClose(AdType.REWARD, AdResult())
        (onClose as RewardAdController).verifyReward(AdType.REWARD, AdResult())
    }

    /**
     * Same close-then-verify sequence, tagged REWARD_REWARD.
     */
    override fun showRewardRewardAd(
        activity: Activity,
        rewardPlacementId1: String,
        rewardPlacementId2: String,
        extraParams: Map<String, Any?>?,
        onClose: AdListener4?,
        onReward: AdListener4?,
    ) {
        (onClose as RewardAdController).onClose(AdType.REWARD_REWARD, AdResult())
        (onClose as RewardAdController).verifyReward(AdType.REWARD_REWARD, AdResult())
    }

    override fun showRewardRewardInterstitialAd(
        activity: Activity,
        rewardPlacementId1: String,
        rewardPlacementId2: String,
        interstitialPlacementId: String,
        extraParams: Map<String, Any?>?,
        onClose: AdListener4?,
        onReward: AdListener4?,
    ) {
        // The observer comes from extraParams. A missing key, or a value of another type, gives
        // null.
        val sessionObserver =
            (extraParams?.get("mode4_session_observer") as? LifecycleListener)
        // listener failures are ignored
        if (onClose != null) {
            // Error code -1, with a message saying the current ad adapter does not support mode 4.
            try {
                (onClose as RewardAdController).onError(
                    AdType.REWARD_REWARD,
                    "-1",
                    "当前广告适配器不支持模式4",
                )
            } catch (e: RuntimeException) {
            } catch (e: LinkageError) {
            }
        }
        // The observer receives the same code and message with true as its third argument, even
        // when the onClose call has thrown.
        if (sessionObserver != null) {
            try {
                sessionObserver.onResult(
                    -1,
                    "当前广告适配器不支持模式4",
                    true,
                )
            } catch (e: RuntimeException) {
            } catch (e: LinkageError) {
            }
        }
    }
}
