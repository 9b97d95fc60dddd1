package com.garrilix.wrapper.ad.interstitialfull

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.core.AdCallback4
import app.core.AdCachePolicy
import app.core.AdListener
import app.core.FullScreenAdListener2
import app.core.JlInterstitialFullAd
import com.garrilix.wrapper.ad.exception.JlAdException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The interstitial / full-screen ad manager (JlInterstitialFullMgr): loads [JlInterstitialFullAd]s,
 * keeps the ready ones per placement for at most [MAX_CACHE_AGE_MS], and shows the best one (or a
 * fresh load) through a [FullScreenAdListener2]. Shared state is guarded by this object's monitor.
 */
object InterFullAdHelper {
    const val TAG = "JLAd-InterFullAdHelper"
    private const val LOAD_TIMEOUT_MS = 8_000L
    private const val MAX_CACHE_AGE_MS = 1_800_000L
    private const val SKIP_THRESHOLD_KEY = "interstitial_ecpm_skip_threshold"

    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /** Where one guarded cache load ([CacheLoadGuard]) stands. */
    enum class CacheLoadState { ACTIVE, EXPIRED, COMPLETING, FINISHED }

    /** Where a deferred cache task stands. */
    enum class PendingTaskState { PENDING, RUNNING, FINISHED, CANCELLED }

    /** How a cache load failed, for its retry. */
    enum class CacheFailureClass { NON_RETRYABLE, TRANSIENT_NETWORK, UNKNOWN }

    /** What keeps a placement from starting another load. */
    enum class PlacementLoadBlock { NONE, SAME_TASK, DIFFERENT_TASK }

    /** What became of a lease handed back to the cache. */
    enum class LeaseReturnOutcome { RETURNED, RETRY, DISCARDED }

    /** Whether a cache snapshot is still ready, or must be read again. */
    enum class ReadySnapshotValidation { READY, NOT_READY, RETRY }

    /** Why a Mode 4 refresh probe did not start. */
    enum class Mode4RefreshStartRejection { BUSY, FAILED, STALE_GENERATION }

    /** What a Mode 4 refresh probe's result did to the cache. */
    enum class Mode4RefreshPublication { REPLACED_HIGHER, KEPT_OLD, FILLED_EMPTY_POOL, STALE_GENERATION, FAILED }

    /** Ready ads per placement. */
    @JvmField val cacheQueues = ConcurrentHashMap<String, ConcurrentLinkedQueue<JlInterstitialFullAd>>()

    /** The cache load in flight per placement. */
    @JvmField val cachedAds = ConcurrentHashMap<String, JlInterstitialFullAd>()

    /** Shows waiting for a direct load, per placement. */
    @JvmField val pendingLoads = ConcurrentHashMap<String, JlInterstitialFullAd>()

    /** Cache refills scheduled after a failed load, per placement. */
    @JvmField val retryTasks = ConcurrentHashMap<String, Runnable>()

    /** The Mode 4 generation each placement is cached for. */
    @JvmField val activeTasks = ConcurrentHashMap<String, Long>()

    /** Loads one ad (not cached) and hands it over once loaded. */
    @JvmStatic
    fun loadAd(
        adId: String,
        context: Context,
        option: Map<String, Any?>?,
        block: (Boolean, JlInterstitialFullAd?, JlAdException?) -> Unit,
    ) {
        @Suppress("UNCHECKED_CAST")
        val ad = JlInterstitialFullAd(adId, option?.filterValues { it != null } as Map<String, Any>?, false, LOAD_TIMEOUT_MS, null)
        ad.callback = object : AdCallback4 {
            override fun onAdShown() = block(true, ad, null)

            override fun onAdFailed(jlAdException: JlAdException) = block(false, null, jlAdException)

            override fun onAdClicked() = Unit
        }
        ad.loadAd(context)
    }

    /** Keeps up to [size] (1 or 2) ready ads of [placementId]; one cache load runs at a time. */
    @JvmStatic
    fun cacheInterstitial(context: Context, placementId: String, props: Map<String, Any?>?, size: Int) {
        cacheLoad(context, placementId, props, size.coerceIn(1, 2), null)
    }

    @JvmStatic
    fun preload(context: Context, placementId: String, props: Map<String, Any?>?, size: Int) =
        cacheInterstitial(context, placementId, props, size)

    /** Caches one ad for Mode 4 generation [policy].generation while [isGenerationCurrent] holds. */
    @JvmStatic
    fun cacheMode4Interstitial(
        placementId: String,
        context: Context,
        props: Map<String, Any?>?,
        policy: AdCachePolicy,
        isGenerationCurrent: () -> Boolean,
    ) {
        if (!isGenerationCurrent()) return
        activeTasks[placementId] = policy.generation
        cacheLoad(context, placementId, props, policy.targetCapacity, isGenerationCurrent)
    }

    private fun cacheLoad(
        context: Context,
        placementId: String,
        props: Map<String, Any?>?,
        size: Int,
        isGenerationCurrent: (() -> Boolean)?,
    ) {
        val ad = synchronized(this) {
            if (cachedAds.containsKey(placementId)) return
            if (countReady(placementId) >= size) return
            retryTasks.remove(placementId)?.let { mainHandler.removeCallbacks(it) }
            @Suppress("UNCHECKED_CAST")
            JlInterstitialFullAd(placementId, props?.filterValues { it != null } as Map<String, Any>?, true, LOAD_TIMEOUT_MS, null)
                .also { cachedAds[placementId] = it }
        }
        ad.callback = object : AdCallback4 {
            override fun onAdShown() {
                synchronized(this@InterFullAdHelper) {
                    cachedAds.remove(placementId, ad)
                    if (isGenerationCurrent == null || isGenerationCurrent()) cacheAd(placementId, ad)
                }
            }

            override fun onAdFailed(jlAdException: JlAdException) {
                synchronized(this@InterFullAdHelper) {
                    cachedAds.remove(placementId, ad)
                    if (isGenerationCurrent == null) {
                        val retry = Runnable {
                            retryTasks.remove(placementId)
                            cacheLoad(context, placementId, props, size, null)
                        }
                        retryTasks[placementId] = retry
                        mainHandler.postDelayed(retry, RETRY_DELAY_MS)
                    }
                }
            }

            override fun onAdClicked() = Unit
        }
        if (!ad.loadAd(context)) synchronized(this) { cachedAds.remove(placementId, ad) }
    }

    private const val RETRY_DELAY_MS = 5_000L

    /** Puts a loaded ad (back) into its placement's cache. */
    @JvmStatic
    fun cacheAd(placementId: String, ad: JlInterstitialFullAd) {
        synchronized(this) {
            cacheQueues.getOrPut(placementId) { ConcurrentLinkedQueue() }.let { queue ->
                if (queue.none { it === ad }) queue.offer(ad)
            }
        }
    }

    /**
     * Shows the best cached ad of [placementId], or loads one and shows it. An ad below the
     * caller's eCPM skip threshold is not shown: the callback hears -2.
     */
    @JvmStatic
    fun showInterstitialWithCallback(
        callback: FullScreenAdListener2,
        placementId: String,
        activity: Activity,
        props: Map<String, Any?>?,
    ) {
        val cached = takeBestAd(placementId)
        if (cached != null) {
            showLoaded(callback, cached, activity, props)
            cacheInterstitial(activity, placementId, props, 1)
            return
        }
        @Suppress("UNCHECKED_CAST")
        val option = props?.filterValues { it != null } as Map<String, Any>?
        loadAd(placementId, activity, option) { success, ad, error ->
            pendingLoads.remove(placementId)
            if (success && ad != null) {
                showLoaded(callback, ad, activity, props)
            } else {
                callback.onFail(error?.code ?: -1, error?.msg ?: "插全屏广告加载失败")
            }
        }
    }

    private fun showLoaded(callback: FullScreenAdListener2, ad: JlInterstitialFullAd, activity: Activity, props: Map<String, Any?>?) {
        val threshold = (props?.get(SKIP_THRESHOLD_KEY) as? Number)?.toDouble()
            ?: (props?.get(SKIP_THRESHOLD_KEY) as? String)?.toDoubleOrNull()
        if (threshold != null && threshold > 0.0 && parseEcpm(getEcpmString(ad)) < threshold) {
            callback.onFail(-2, "广告eCPM低于阈值，跳过展示")
            return
        }
        ad.listener = object : AdListener {
            override fun onAdShow(ad: JlInterstitialFullAd) = callback.onAdShow(ad)

            override fun onAdClicked(ad: JlInterstitialFullAd) = callback.onAdClicked(ad)

            override fun onAdClose(ad: JlInterstitialFullAd) = callback.onAdClose(ad)

            override fun onSuccess(ad: JlInterstitialFullAd) = callback.onSuccess(ad)

            override fun onFail(code: Int, errorMsg: String) = callback.onFail(code, errorMsg)
        }
        ad.showAd(activity, false)
    }

    /** Takes the cached ad of [placementId] with the highest eCPM; expired or used ads are dropped. */
    @JvmStatic
    fun takeBestAd(placementId: String): JlInterstitialFullAd? = synchronized(this) {
        val queue = cacheQueues[placementId] ?: return null
        cleanExpired(queue)
        val best = queue.maxByOrNull { parseEcpm(getEcpmString(it)) } ?: return null
        queue.remove(best)
        best
    }

    /** Drops the expired or used ads of a placement's queue. */
    @JvmStatic
    fun cleanExpired(queue: ConcurrentLinkedQueue<JlInterstitialFullAd>) {
        queue.removeAll { !isAdValid(it) }
    }

    private fun countReady(placementId: String): Int =
        cacheQueues[placementId]?.count { isAdValid(it) } ?: 0

    /** Loaded, not shown yet, and cached for less than 30 minutes. */
    @JvmStatic
    fun isAdValid(ad: JlInterstitialFullAd?): Boolean {
        if (ad == null || !ad.isAdReady() || ad.showStarted.get()) return false
        return ad.cachedAt > 0L && SystemClock.elapsedRealtime() - ad.cachedAt < MAX_CACHE_AGE_MS
    }

    @JvmStatic
    fun getEcpmString(ad: JlInterstitialFullAd?): String? = ad?.ecpm

    @JvmStatic
    fun parseEcpm(ecpm: String?): Double = ecpm?.toDoubleOrNull() ?: 0.0

    /**
     * Ends a guarded cache load that is still active (its timeout, code 6): the ad is let go and
     * the load's terminal callback hears the failure once.
     */
    internal fun finishPending(placementId: String, guard: CacheLoadGuard, code: Int) {
        if (!guard.expire()) return
        guard.pendingRunnable?.let { mainHandler.removeCallbacks(it) }
        guard.detachAd()
        val callback = guard.terminalCallback.getAndSet(null)
        guard.release()
        try {
            callback?.invoke(JlAdException(code, "插全屏广告缓存加载超时"))
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    /** Drops the Mode 4 caches of every generation other than [activeGeneration]. */
    @JvmStatic
    fun retireGeneration(activeGeneration: Long?) {
        synchronized(this) {
            for ((placementId, generation) in activeTasks.entries.toList()) {
                if (generation != activeGeneration && activeTasks.remove(placementId, generation)) {
                    cacheQueues.remove(placementId)
                }
            }
        }
    }
}
