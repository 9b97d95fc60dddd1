/*
 * Implements the generic ad interface on top of TTAdSdk and the wrapper loaders (JlRewardAdMgr,
 * InterFullAdHelper, SplashAdCache, the bidding launchers), wrapping each caller listener in an
 * adapter callback before handing it on. Initialization is coordinated through shared state in
 * GromoreInitManager, so callers that arrive while a run is in progress register a callback
 * instead of starting another. Mode 4 methods share one generation number held in the companion's
 * modeGenerationTracker. mode4GenerationFor bumps that number and retires tasks, and
 * leaveMode4Generation clears the active generation. Cache, ready-mask and show requests are
 * refused unless their generation equals the current one and their userId equals KvStore.getUid().
 */
package com.garrilix.gromore.adapter

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import app.core.AdCachePolicy
import app.core.AdLoadTask
import app.core.AdSdkCallback
import app.core.AdSdkInterface
import app.core.AdSlotListener
import app.core.AdTypeRequest
import app.core.BannerAdHolder2
import app.core.BaseItem
import app.core.ErrorReporter
import app.core.FeedAdLoadListener
import app.core.MediationCacheGeneration
import app.core.GromoreAdListener
import app.core.JlNativeAdWrapper
import app.core.GromoreInitManager
import app.core.InfoProvider
import app.core.KvStore
import app.core.LifecycleListener
import app.core.Mode4AdAdapter
import app.core.Marker16
import app.core.NativeAdLoadCallback
import app.core.NativeFeedAdListener
import app.core.NativeFeedAdLoader
import app.core.PangleSplashAdController
import app.core.AdListener4
import app.core.State
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import com.garrilix.wrapper.ad.bidding.ri.RIBiddingAdLauncher
import com.garrilix.wrapper.ad.bidding.rr.RRDualRewardLoader
import com.garrilix.wrapper.ad.bidding.mode4.BiddingAdLoader
import com.garrilix.wrapper.ad.bidding.splashPage.SplashPageAd
import com.garrilix.wrapper.ad.bidding.sri.SriAdLauncher
import com.garrilix.wrapper.ad.cache.AdCachePolicyKind
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import com.garrilix.wrapper.ad.splash.SplashAdCache
import com.qq.e.comm.managers.setting.GlobalSetting
import kotlin.jvm.internal.Ref

/**
 * Adapter that routes the generic ad interface to the GroMore SDK and to the garrilix wrapper
 * loaders. Mode 4 calls are gated by a generation number held in modeGenerationTracker, and by the
 * stored user id.
 */
class GromoreAdapter : AdSdkInterface, Mode4AdAdapter {

    /**
     * Every kwargs entry is optional and a wrong type casts to null. A call ends one of four ways:
     * it starts a new SDK run, joins a running one, reports success for a pending run, or calls
     * success directly when the SDK is already ready.
     */
    override fun init(application: Application, kwargs: Map<String, Any?>?, listener: BaseItem?, interceptor: InfoProvider?, testAds: Boolean) {
        val appId = kwargs?.get("gromore_appId") as? String
        val appName = kwargs?.get("appName") as? String
        val channel = kwargs?.get("channel") as? String
        val userId = kwargs?.get("userId") as? String
        val ecpmSkipThreshold = kwargs?.get("ecpm_skip_threshold") as? Number
        // Only a Number overrides the floor. Passing 12 gives 12.0f, while the String "12" fails
        // the cast and leaves minEcpmFloor as it was.
        PangleSplashAdController.minEcpmFloor = ecpmSkipThreshold?.toFloat() ?: PangleSplashAdController.minEcpmFloor
        PangleSplashAdController.minEcpmFloor
        val customGroup = kwargs?.get("customGroup") as? Map<String, String?>
        // A null interceptor is replaced by a fresh InfoProvider, so ConvertCustomController
        // always receives one.
        val infoProvider = interceptor ?: InfoProvider()
        // These GlobalSetting options are applied on every init call, before any SDK start.
        GlobalSetting.setConvOptimizeInfo(hashMapOf("hieib" to false))
        GlobalSetting.setEnableCollectAppInstallStatus(false)
        GlobalSetting.setAgreeReadPrivacyInfo(linkedMapOf("mipaddr" to false, "wipaddr" to false))
        // Gives "1" only when the stored value is exactly "true". A missing key falls back to
        // "false" and gives "0".
        installUninstallListen = if (KvStore.getString("KEY_EVENT_TRACKER", "false") == "true") "1" else "0"
        val resolvedAppId = appId ?: ""
        val controller = ConvertCustomController(infoProvider)
        val initCallback = InitCallbackAdapter(listener)
        GromoreInitManager.initAppId = resolvedAppId
        // Holds the id of the run this call starts. It stays 0 when the call joins a run or finds
        // the SDK ready, and that value is what error reporting receives.
        val initRef = Ref.LongRef()
        try {
            var sdkReady = false
            var pendingInitId = 0L
            // Either join a running initialization or start a new one with a fresh id
            synchronized(GromoreInitManager) {
                sdkReady = TTAdSdk.isSdkReady()
                if (sdkReady) {
                    // The SDK reports ready, but a run with a nonzero id is still marked as
                    // initializing. The callback joins that run, and its id is kept so success is
                    // announced through notifySuccess rather than directly.
                    if (GromoreInitManager.initializing && GromoreInitManager.initId != 0L) {
                        GromoreInitManager.callbacks.add(initCallback)
                        pendingInitId = GromoreInitManager.initId
                    }
                } else {
                    // The SDK is not ready and another run is in progress, so this call only
                    // queues its callback for that run.
                    if (GromoreInitManager.initializing) {
                        GromoreInitManager.callbacks.add(initCallback)
                        return
                    }
                    GromoreInitManager.initializing = true
                    // Ids come from incrementing GromoreInitManager.deadline. For example, a
                    // stored 4 gives id 5, so each started run gets a distinct id.
                    val nextId = GromoreInitManager.deadline + 1L
                    GromoreInitManager.deadline = nextId
                    GromoreInitManager.initId = nextId
                    initRef.element = nextId
                    GromoreInitManager.callbacks.add(initCallback)
                }
            }
            if (!sdkReady) {
                // The timeout for this id is scheduled first, then the config is built and passed
                // to init, then start is called with a callback holding initRef.
                GromoreInitManager.scheduleTimeout(initRef.element)
                TTAdSdk.init(application, GromoreInitManager.buildConfig(resolvedAppId, appName, channel, userId, customGroup, controller, testAds))
                TTAdSdk.start(AdSdkCallback(initRef))
                return
            }
            if (pendingInitId != 0L) {
                GromoreInitManager.notifySuccess(pendingInitId)
                return
            }
        } catch (e: RuntimeException) {
            // LinkageError is caught as well, which also covers SDK classes that cannot be loaded.
            // If the failure comes before an id is assigned, initRef.element is still 0.
            GromoreInitManager.notifyInitError(initRef.element, initCallback, e)
            return
        } catch (e: LinkageError) {
            GromoreInitManager.notifyInitError(initRef.element, initCallback, e)
            return
        }
        // Reached only when the SDK was already ready and no run was pending. Exceptions from the
        // callback are swallowed so that they do not escape init.
        try {
            initCallback.success()
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    /**
     * Returns false rather than throwing if the SDK call fails or its classes cannot be linked.
     */
    override fun isSDKInit(): Boolean {
        return try {
            TTAdSdk.isSdkReady()
        } catch (e: RuntimeException) {
            false
        } catch (e: LinkageError) {
            false
        }
    }

    fun version(): String {
        return "1.0"
    }

    fun platformName(): String {
        return "gromore"
    }

    /**
     * Builds one preload entry per request whose type matches one of four AdType values by
     * identity, each with an empty AdSlot and that request's placementIds. Other types are
     * skipped.
     */
    override fun preload(activity: Activity, requestInfos: List<AdTypeRequest>) {
        val requestInfoList = ArrayList<IMediationPreloadRequestInfo>()
        for (request in requestInfos) {
            val adType = request.adType
            val placementIds = request.placementIds
            if (adType === AdType.REWARD) {
                requestInfoList.add(MediationPreloadRequestInfo(7, AdSlot.Builder().build(), placementIds))
            } else if (adType === AdType.SPLASH) {
                requestInfoList.add(MediationPreloadRequestInfo(3, AdSlot.Builder().build(), placementIds))
            } else if (adType === AdType.INTERFULL) {
                requestInfoList.add(MediationPreloadRequestInfo(10, AdSlot.Builder().build(), placementIds))
            } else if (adType === AdType.FEED) {
                requestInfoList.add(MediationPreloadRequestInfo(5, AdSlot.Builder().build(), placementIds))
            }
        }
        // All entries go out in a single call, and an empty list is passed on when no request
        // matched.
        TTAdSdk.getMediationManager().preload(activity, requestInfoList, 2, 2)
    }

    /**
     * The success listener and the fail listener are wrapped in different adapters before
     * JlRewardAdMgr receives them.
     */
    override fun showRewardAd(activity: Activity, placementId: String, props: Map<String, Any?>?, listener: AdListener4?, failListener: AdListener4?) {
        JlRewardAdMgr.showRewardAd(placementId, activity, props, RewardAdCallbackAdapter(listener), RewardAgainCallbackAdapter(failListener))
    }

    override fun cacheRewardAd(activity: Activity, placementId: String, props: Map<String, Any?>?) {
        JlRewardAdMgr.preloadReward(activity, placementId, props, 1)
    }

    override fun showInterstitialAd(activity: Activity, placementId: String, props: Map<String, Any?>?, listener: AdSlotListener?) {
        InterFullAdHelper.showInterstitialWithCallback(InterstitialAdCallbackAdapter(listener), placementId, activity, props)
    }

    override fun cacheInterstitialAd(activity: Activity, placementId: String, props: Map<String, Any?>?) {
        InterFullAdHelper.cacheInterstitial(activity, placementId, props, 1)
    }

    override fun showBannerAd(activity: Activity, placementId: String, adContainer: FrameLayout, props: Map<String, Any?>?, listener: AdSlotListener?) {
        // A new wrapper is created on every call, and BannerAdHolder2 receives the callback,
        // activity and container to render into.
        val bannerCallback = BannerAdCallbackAdapter(listener)
        val bannerLoader = JlNativeAdWrapper(placementId, props)
        bannerLoader.adListener = BannerAdHolder2(bannerCallback, activity, adContainer)
        // 1 means a feed request is already in flight
        if (bannerLoader.loadState == 1) {
            return
        }
        val userId = props?.get("userId") as? String
        // Values must be boxed Int. A Long or String casts to null and the default is used
        // instead.
        val adCount = props?.get("adCount") as? Int
        val width = props?.get("width") as? Int
        val height = props?.get("height") as? Int
        // Width defaults to the screen width in pixels, height defaults to 0 and the count
        // defaults to 1 when props omit them.
        val mediationAdSlotBuilder = AdSlot.Builder().setCodeId(placementId).setUserID(userId).setOrientation(1).setImageAcceptedSize(width
                ?: activity.getApplicationContext().getResources().displayMetrics.widthPixels, height
                ?: 0).setAdCount(adCount ?: 1)
        val mediationBuilder = MediationAdSlot.Builder()
        // The mediation slot requests muted playback at volume 0, with bid notification and a
        // SurfaceView enabled.
        mediationBuilder.setVolume(0.0f).setMuted(true).setBidNotify(true).setUseSurfaceView(true)
        val adSlot = mediationAdSlotBuilder.setMediationAdSlot(mediationBuilder.build()).setAdCount(1).build()
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        val feedListener = FeedAdLoadListener(bannerLoader)
        // The wrapper is marked in flight before the request starts, and FeedAdLoadListener
        // receives this same wrapper.
        bannerLoader.loadState = 1
        adNative.loadFeedAd(adSlot, feedListener)
    }

    override fun cacheSplashAd(activity: Activity, placementId: String, props: Map<String, Any?>?) {
        // The whole check, claim and load sequence runs under the SplashAdCache class lock, so two
        // callers cannot both claim the same placement.
        synchronized(SplashAdCache::class.java) {
            activity.toString()
            val queue = SplashAdCache.getQueue(placementId)
            queue.size
            // If the head of the queue for this placement is ready, no new load is started.
            if (queue.size >= 1) {
                val adLoader = queue.peek()
                if (adLoader != null && adLoader.isReady2()) {
                    return
                }
            }
            // SplashAdCache中没有缓存广告,发起网络请求加载广告
            val token = Any()
            val pendingLoads = SplashAdCache.cachedAds
            // putIfAbsent keeps at most one claim per placement. The delayed call passes this
            // token and the placement to removeIfMatch after 25000 ms.
            if (pendingLoads.putIfAbsent(placementId, token) == null) {
                SplashAdCache.mainHandler.postDelayed({ SplashAdCache.removeIfMatch(token, placementId) }, 25000L)
            } else {
                // 其他的广告插槽已经占用了这个placementId，这里不再处理。
                return
            }
            val splashLoader = PangleSplashAdController(placementId, props)
            // AdLoadTask ties the placement, the claim token and the loader together, and it is
            // set as the loader's config before loadAd.
            val loadTask = AdLoadTask(placementId, token, splashLoader, 2)
            splashLoader.config = loadTask
            try {
                splashLoader.loadAd(activity)
            } catch (e: Exception) {
                // A synchronous load failure hands the token to removeIfMatch at once instead of
                // waiting for the delayed call.
                SplashAdCache.removeIfMatch(token, placementId)
            }
        }
    }

    override fun showSplashAd(activity: Activity, placementId: String, adContainer: FrameLayout, props: Map<String, Any?>?, listener: AdSlotListener?) {
        SplashAdCache.show(placementId, activity, props, adContainer, SplashAdCallback(listener))
    }

    override fun hasRewardAdBackgroundWork(placementId: String): Boolean {
        // True if the placement appears in any of JlRewardAdMgr's four maps.
        return JlRewardAdMgr.loadStates.containsKey(placementId) || JlRewardAdMgr.pendingLoads.containsKey(placementId) || JlRewardAdMgr.retryTasks.containsKey(placementId) || JlRewardAdMgr.guardRetryTasks.containsKey(placementId)
    }

    override fun hasInterstitialAdBackgroundWork(placementId: String): Boolean {
        return InterFullAdHelper.cacheEntries.containsKey(placementId) || InterFullAdHelper.pendingLoads.containsKey(placementId) || InterFullAdHelper.retryTasks.containsKey(placementId) || InterFullAdHelper.activeTasks.containsKey(placementId)
    }

    override fun hasSplashAdBackgroundWork(placementId: String): Boolean {
        // Checks only the claim map, so a placement whose queue holds a ready ad but has no claim
        // returns false.
        return SplashAdCache.cachedAds.containsKey(placementId)
    }

    override fun isRewardAdLoading(placementId: String): Boolean {
        return JlRewardAdMgr.loadStates.containsKey(placementId)
    }

    /**
     * The caller's listener is wrapped twice, first as NativeAdResultListener with the placement
     * and then as NativeAdLoadCallback on the loader.
     */
    fun loadNativeAd(activity: Activity, placementId: String, props: Map<String, Any?>?, listener: NativeAdLoadCallback?) {
        val adCount = props?.get("adCount") as? Int
        val loadCallback = NativeAdResultListener(listener, placementId)
        val nativeLoader = NativeFeedAdLoader(placementId, props)
        nativeLoader.listener = NativeAdLoadCallback(loadCallback)
        nativeLoader.loadAd(activity)
    }

    override fun showNativeAd(activity: Activity, placementId: String, adContainer: FrameLayout, props: Map<String, Any?>?, listener: AdSlotListener?) {
        val nativeCallback = NativeAdCallbackAdapter(listener)
        val nativeLoader = NativeFeedAdLoader(placementId, props)
        // A new loader is created on every call, and NativeFeedAdListener renders the result into
        // adContainer.
        nativeLoader.listener = NativeFeedAdListener(nativeCallback, activity, adContainer)
        nativeLoader.loadAd(activity)
    }

    override fun showRewardInterstitialAd(activity: Activity, rewardPlacementId: String, interstitialPlacementId: String, props: Map<String, Any?>?, listener: AdListener4?, failListener: AdListener4?) {
        RIBiddingAdLauncher.launchRewardBidding(rewardPlacementId, interstitialPlacementId, activity, props, RewardInterstitialAdListener(listener), RewardInterstitialAgainAdListener(failListener))
    }

    fun showRewardInterstitialSplashAd(activity: Activity, rewardPlacementId: String, interstitialPlacementId: String, splashPlacementId: String, props: Map<String, Any?>?, listener: AdListener4?, failListener: AdListener4?) {
        // SriAdLauncher takes the splash placement first, followed by the reward and interstitial
        // placements.
        SriAdLauncher.showSplashRewardInterstitial(splashPlacementId, rewardPlacementId, interstitialPlacementId, props, activity, RewardInterstitialSplashAdListener(listener), RewardInterstitialSplashAgainAdListener(failListener))
    }

    override fun showRewardRewardAd(activity: Activity, rewardPlacementId1: String, rewardPlacementId2: String, props: Map<String, Any?>?, listener: AdListener4?, failListener: AdListener4?) {
        RRDualRewardLoader.showDualRewardAd(rewardPlacementId1, rewardPlacementId2, activity, props, RewardRewardAdListener(listener), RewardRewardAdCallback(failListener))
    }

    override fun showSplashPageAd(activity: Activity, placementId: String, props: Map<String, Any?>?, listener: AdSlotListener?) {
        SplashPageAd.showSplashPage(placementId, activity, props, SplashPageAdCallback(listener))
    }

    // 模式4扩展实现
    override fun currentMode4GenerationFor(configurationMaterial: String): Long {
        var generation = 0L
        try {
            val current = modeGenerationTracker.getCachedGeneration(configurationMaterial)
            if (current != null) {
                generation = current
            }
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
        return generation
    }

    override fun mode4GenerationFor(configurationMaterial: String): Long {
        // A blank material returns 0 without touching the tracker.
        if (configurationMaterial.isBlank()) return 0L
        // The bump and the retirement run under one lock, so no other bump or leave can run
        // between them, and the new generation is passed to retireInactiveMode4Tasks.
        return synchronized(mode4GenerationLock) {
            val generation = modeGenerationTracker.bumpGeneration(configurationMaterial)
            retireInactiveMode4Tasks(generation)
            generation
        }
    }

    override fun leaveMode4Generation(): Boolean {
        synchronized(mode4GenerationLock) {
            val reference = modeGenerationTracker.cache
            var left: Boolean
            // Clear the active generation while keeping the last issued one
            while (true) {
                val current = reference.get()
                // A null digest means no generation is active, so false is returned, but
                // retirement below still runs.
                if (current.configurationDigest == null) {
                    left = false
                    break
                }
                val cleared = State(null, current.generation)
                // compareAndSet fails if the reference changed after get, and the loop then reads
                // it again.
                if (reference.compareAndSet(current, cleared)) {
                    left = true
                    break
                }
            }
            // Called with null whether or not a generation was active.
            retireInactiveMode4Tasks(null)
            return left
        }
    }

    override fun cacheMode4RewardAd(
        activity: Activity,
        placementId: String,
        modeGeneration: Long,
        props: Map<String, Any?>?,
    ) {
        // A request that fails validation is dropped silently, with no callback.
        if (!isValidMode4CacheRequest(activity, placementId, modeGeneration, props)) return
        // The cache policy and RewardGenerationCheck are built from the same generation.
        JlRewardAdMgr.cacheAdWithPolicy(
            placementId,
            activity,
            props,
            AdCachePolicy.Companion.mode4Reward(modeGeneration),
            RewardGenerationCheck(modeGeneration),
        )
    }

    override fun cacheMode4InterstitialAd(
        activity: Activity,
        placementId: String,
        modeGeneration: Long,
        props: Map<String, Any?>?,
    ) {
        if (!isValidMode4CacheRequest(activity, placementId, modeGeneration, props)) return
        InterFullAdHelper.cacheMode4Interstitial(
            placementId,
            activity,
            props,
            AdCachePolicy.Companion.mode4InterFull(modeGeneration),
            InterstitialGenerationCheck(modeGeneration),
        )
    }

    override fun mode4ReadyMask(
        rewardPlacementId1: String,
        rewardPlacementId2: String,
        interstitialPlacementId: String,
        modeGeneration: Long,
        option: Map<String, Any?>?,
    ): Int {
        // The generation must be positive and equal the tracker's current one. A null current
        // value never matches.
        if (modeGeneration <= 0L || modeGeneration != modeGenerationTracker.currentGeneration()) return 0
        // Returns 0 unless userId is a String that also passes isMode4RequestUidCurrent.
        val userId = option?.get(MODE4_USER_ID_OPTION_KEY) as? String ?: return 0
        if (!isMode4RequestUidCurrent(userId)) return 0
        return try {
            // Works on a copy so the caller's map is left untouched, and strips the three mode4
            // control keys before the map is passed on.
            val guardProps = HashMap(option)
            guardProps.remove("mode4_generation")
            guardProps.remove("mode4_diagnostic_observer")
            guardProps.remove("mode4_session_observer")
            // The guard receives the generation, this adapter and the request uid.
            val readyGuard = Mode4ReadyMaskCheck(modeGeneration, this, userId)
            BiddingAdLoader.computeReadyMask(
                modeGeneration,
                rewardPlacementId1,
                rewardPlacementId2,
                interstitialPlacementId,
                guardProps,
                readyGuard,
            )
        } catch (e: RuntimeException) {
            0
        } catch (e: LinkageError) {
            0
        }
    }

    override fun supportsRewardRewardInterstitialBidding(): Boolean = true

    override fun showRewardRewardInterstitialAd(
        activity: Activity,
        rewardPlacementId1: String,
        rewardPlacementId2: String,
        interstitialPlacementId: String,
        props: Map<String, Any?>?,
        listener: AdListener4?,
        failListener: AdListener4?,
    ) {
        // Separates a key that is present from one that is absent. If the key holds an Int 5, the
        // Long cast gives null and the request is refused. If the key is absent, the current
        // generation is used.
        val hasGenerationHint = props?.containsKey("mode4_generation") == true
        val requestedGeneration = props?.get("mode4_generation") as? Long
        val attemptObserver = props?.get("mode4_session_observer") as? LifecycleListener
        var currentGeneration: Long? = null
        try {
            currentGeneration = modeGenerationTracker.currentGeneration()
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
        if (hasGenerationHint && requestedGeneration == null) {
            notifyMode4Unavailable(listener, attemptObserver)
            return
        }
        // With no hint and a current generation of 7, generation 7 is used. If the current
        // generation is null, the request is refused.
        val generation = requestedGeneration ?: currentGeneration
        if (generation == null || generation <= 0L) {
            notifyMode4Unavailable(listener, attemptObserver)
            return
        }
        // A requested 7 while the current generation is 8 is refused.
        if (requestedGeneration != null && currentGeneration != requestedGeneration) {
            notifyMode4Unavailable(listener, attemptObserver)
            return
        }
        val diagnosticObserver = props?.get("mode4_diagnostic_observer") as? Marker16
        // The copy strips the control keys, and a failure while copying is reported as unavailable
        // (-2).
        val sanitizedProps = try {
            if (props != null) {
                HashMap<String, Any?>(props).apply {
                    remove("mode4_generation")
                    remove("mode4_diagnostic_observer")
                    remove("mode4_session_observer")
                }
            } else {
                null
            }
        } catch (e: RuntimeException) {
            notifyMode4Unavailable(listener, attemptObserver)
            return
        } catch (e: LinkageError) {
            notifyMode4Unavailable(listener, attemptObserver)
            return
        }
        // The uid is read from the stripped copy, so null props lead to a refusal.
        val requestUid = sanitizedProps?.get(MODE4_USER_ID_OPTION_KEY) as? String
        if (requestUid == null || !isMode4RequestUidCurrent(requestUid)) {
            notifyMode4Unavailable(listener, attemptObserver)
            return
        }
        try {
            val guard = RewardInterstitialAdCheck(generation, this, requestUid)
            // Null listeners stay null and are not wrapped.
            val successCallback = if (listener != null) Mode4GromoreListener(listener) else null
            val errorCallback = if (failListener != null) Mode4GromoreListener(failListener) else null
            BiddingAdLoader.launchRewardInterstitial(
                generation,
                rewardPlacementId1,
                rewardPlacementId2,
                interstitialPlacementId,
                activity,
                sanitizedProps,
                diagnosticObserver,
                attemptObserver,
                guard,
                successCallback,
                errorCallback,
            )
        } catch (e: RuntimeException) {
            // Exceptions thrown while launching are reported as -4. failListener is not notified
            // on this path.
            notifyMode4InternalFailure(listener, attemptObserver)
        } catch (e: LinkageError) {
            notifyMode4InternalFailure(listener, attemptObserver)
        }
    }

    // 内部工具
    private fun mode4Callback(callback: AdListener4): GromoreAdListener = Mode4GromoreListener(callback)

    /**
     * Returns true only when the uid equals the stored KvStore uid. Null input or a read failure
     * gives false.
     */
    fun isMode4RequestUidCurrent(requestUid: String?): Boolean {
        if (requestUid == null) return false
        return try {
            requestUid == KvStore.getUid()
        } catch (e: RuntimeException) {
            false
        } catch (e: LinkageError) {
            false
        }
    }

    private fun notifyMode4InternalFailure(
        listener: AdListener4?,
        attemptObserver: LifecycleListener?,
    ) {
        // Code -4 marks a failure after validation has passed.
        notifyMode4Failure(listener, attemptObserver, -4, "模式4广告内部异常")
    }

    private fun notifyMode4Unavailable(
        listener: AdListener4?,
        attemptObserver: LifecycleListener?,
    ) {
        // Code -2 marks a failure of the pre-show validation.
        notifyMode4Failure(listener, attemptObserver, -2, "模式4广告展示前校验失败")
    }

    private fun notifyMode4Failure(
        listener: AdListener4?,
        attemptObserver: LifecycleListener?,
        code: Int,
        message: String,
    ) {
        // The listener and the observer are notified independently, each with its own exception
        // guard. The failure type is always REWARD_REWARD.
        if (listener != null) {
            try {
                // The code is sent as text, so -2 becomes "-2".
                listener.onError(AdType.REWARD_REWARD, code.toString(), message)
            } catch (e: RuntimeException) {
            } catch (e: LinkageError) {
            }
        }
        if (attemptObserver != null) {
            try {
                attemptObserver.onResult(code, message, true)
            } catch (e: RuntimeException) {
            } catch (e: LinkageError) {
            }
        }
    }

    private fun retireInactiveMode4Tasks(activeGeneration: Long?) {
        synchronized(JlRewardAdMgr) {
            // Iterates over a snapshot so entries can be removed during the loop. remove(key,
            // task) deletes an entry only if it still maps to that same task.
            for ((key, task) in JlRewardAdMgr.activeCandidates.entries.toList()) {
                if (ErrorReporter.matchesTaskKey(task.taskKey, AdCachePolicyKind.MODE4_REWARD, activeGeneration)) {
                    JlRewardAdMgr.activeCandidates.remove(key, task)
                }
            }
            // Both retry maps are passed, with the same generation, to cancelMode4Tasks while the
            // JlRewardAdMgr lock is held.
            JlRewardAdMgr.cancelMode4Tasks(JlRewardAdMgr.retryTasks, activeGeneration)
            JlRewardAdMgr.cancelMode4Tasks(JlRewardAdMgr.guardRetryTasks, activeGeneration)
        }
        // Interstitial retirement runs after the JlRewardAdMgr lock is released.
        InterFullAdHelper.retireGeneration(activeGeneration)
    }

    private fun isValidMode4CacheRequest(
        activity: Activity,
        placementId: String,
        modeGeneration: Long,
        option: Map<String, Any?>?,
    ): Boolean {
        // Checks run in order and the first failure returns false: activity state, generation,
        // placement, options and then uid.
        if (activity.isFinishing || activity.isDestroyed) return false
        if (modeGeneration <= 0L) return false
        val currentGeneration = modeGenerationTracker.currentGeneration()
        if (currentGeneration == null || currentGeneration != modeGeneration) return false
        // The placement must be non-blank, must not be "0" and must have no surrounding
        // whitespace, so " 123" is rejected.
        if (placementId.isBlank() || placementId == MODE4_DISABLED_PLACEMENT_ID || placementId != placementId.trim()) return false
        if (option == null) return false
        val requestUid = option[MODE4_USER_ID_OPTION_KEY] as? String ?: return false
        if (!isMode4RequestUidCurrent(requestUid)) return false
        // Options containing interstitial_ecpm_skip_threshold are rejected even when every other
        // check passes.
        return !option.containsKey("interstitial_ecpm_skip_threshold")
    }

    companion object {
        private const val MODE4_DISABLED_PLACEMENT_ID = "0"
        private const val MODE4_USER_ID_OPTION_KEY = "userId"
        /**
         * Lives in the companion, so every adapter instance shares the same generation state.
         */
        internal val modeGenerationTracker = MediationCacheGeneration()
        /**
         * Serializes generation bumps and leaves so they do not overlap with each other.
         */
        private val mode4GenerationLock = Any()

        /**
         * Written by init and exposed as a static field to Java callers.
         */
        @JvmStatic
        var installUninstallListen: String = "0"
    }
}
