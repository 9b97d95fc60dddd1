/*
 * Declares the contract an ad SDK adapter implements: initialisation from an Application with a
 * config map, base item, info provider and an age-eligibility flag, then per-placement caching,
 * preloading and showing of interstitial, reward, splash, banner, native and chained reward ads.
 * Every cache and show method takes the current Activity, and event data travels as string-keyed
 * maps alongside listener objects. Status queries report background work or loading per placement
 * id. The mode-4 methods add a long pk next to placement ids, and also expose a per-placement
 * generation number and an int readiness mask.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

public interface AdSdkInterface {
    /**
     * Interface fields are implicitly public static final, so every implementation and caller
     * shares this single AdConstants2.instance.
     */
    AdConstants2 Companion = AdConstants2.instance;

    void cacheInterstitialAd(Activity ctx, String posid, Map<String, Object> eventDispatcher);

    void cacheMode4InterstitialAd(Activity ctx, String placementId, long pk, Map<String, Object> eventDispatcher);

    void cacheMode4RewardAd(Activity ctx, String placementId, long pk, Map<String, Object> eventDispatcher);

    void cacheRewardAd(Activity ctx, String posid, Map<String, Object> eventDispatcher);

    void cacheSplashAd(Activity ctx, String posid, Map<String, Object> eventDispatcher);

    boolean hasInterstitialAdBackgroundWork(String placementId);

    boolean hasRewardAdBackgroundWork(String placementId);

    boolean hasSplashAdBackgroundWork(String placementId);

    void init(Application application, Map<String, Object> adtConfig, BaseItem info, InfoProvider baseInfo, boolean isAgeEligibleCached);

    boolean isRewardAdLoading(String placementId);

    boolean isSDKInit();

    boolean leaveMode4Generation();

    long mode4GenerationFor(String placementId);

    /**
     * Takes three placement ids plus pk and returns an int mask; the bit layout is decided by each
     * implementation, not by this interface.
     */
    int mode4ReadyMask(String entry, String rewardInterstitial, String interstitialReward, long pk, Map<String, Object> eventDispatcher);

    void preload(Activity ctx, final List<AdTypeRequest> posids);

    void showBannerAd(Activity ctx, final String posid, FrameLayout container, final Map<String, Object> adListener, AdSlotListener eventDispatcher);

    void showInterstitialAd(Activity ctx, final String posid, final Map<String, Object> adListener, AdSlotListener eventDispatcher);

    void showNativeAd(Activity ctx, String posid, final FrameLayout container, final Map<String, Object> adListener, AdSlotListener eventDispatcher);

    void showRewardAd(Activity ctx, String posid, Map<String, Object> eventDispatcher, AdListener4 adEntry, AdListener4 s);

    void showRewardInterstitialAd(Activity ctx, String rewardRewardInterstitialPosId, String posid, Map<String, Object> eventDispatcher, AdListener4 rewardRewardInterstitialAdListener, AdListener4 s);

    void showRewardRewardAd(Activity ctx, String rewardRewardPosId, String posid, Map<String, Object> eventDispatcher, AdListener4 rewardRewardAdListener, AdListener4 rewardRewardAdShowListener);

    void showRewardRewardInterstitialAd(Activity ctx, String rewardRewardInterstitialPosId, String rewardInterstitialPosid, String posId, Map<String, Object> eventDispatcher, AdListener4 adShowContract, AdListener4 adShowContract2);

    void showSplashAd(Activity ctx, String posid, FrameLayout container, Map<String, Object> adListener, AdSlotListener eventDispatcher);

    void showSplashPageAd(Activity ctx, String posid, final Map<String, Object> adEntry, final AdSlotListener adListener);

    boolean supportsRewardRewardInterstitialBidding();

}
