package com.garrilix.wrapper.ad.interstitialfull

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.core.TokenReleaseTask
import app.core.ActiveInterFullTask
import app.core.AdCacheCompatibilityKey
import app.core.AdCacheTaskKey
import app.core.AdAvailabilityPoller
import app.core.AdShowCallback
import app.core.AuctionBaseline
import app.core.InterFullRefreshState
import app.core.Mode4DiagnosticReporter
import app.core.Mode4HostShowId
import app.core.InterstitialLoadTask
import app.core.RewardCallbacks
import app.core.AdCachePolicy
import app.core.AdListenerWrapper
import app.core.CandidateLease
import app.core.CandidateLeaseRegistry
import app.core.FullScreenAdListener2
import app.core.ItemComparator
import app.core.JlInterstitialFullAd
import app.core.KvStore
import app.core.CacheLoadTask
import com.garrilix.wrapper.ad.cache.AdCacheFormat
import com.garrilix.wrapper.ad.cache.AdCachePolicyKind
import com.garrilix.wrapper.ad.cache.AdCacheStore
import com.garrilix.wrapper.ad.cache.CandidateLeaseState
import com.garrilix.wrapper.ad.exception.JlAdException
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref

/**
 * The interstitial / full-screen ad manager (JlInterstitialFullMgr): loads [JlInterstitialFullAd]s,
 * keeps the ready ones per cache compatibility key (placement, uid generation, load options, legacy
 * or Mode 4 reuse) for at most [MAX_CACHE_AGE_MS], and shows the best one (or a fresh load) through
 * a [FullScreenAdListener2]. A Mode 4 show leases its candidate out of the queue ([acquireLease]).
 * Shared state is guarded by this object's monitor.
 */
object InterFullAdHelper {
    const val TAG = "JLAd-InterFullAdHelper"
    internal const val LOAD_TIMEOUT_MS = 8_000L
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

    /** Reserves the cache keys (per uid generation) of the placements. */
    internal val cacheManager = AdCacheStore()

    /** The capacity recorded per cache target. */
    internal val targets = AdCacheStore()

    /** The uid generation the queues belong to. */
    internal val generationCounter = AtomicLong(0)

    /** The ads lent out to Mode 4 shows. */
    internal val leaseRegistry = CandidateLeaseRegistry()

    /** Ready ads per cache compatibility key. */
    @JvmField val cacheQueues = ConcurrentHashMap<AdCacheCompatibilityKey, ConcurrentLinkedQueue<JlInterstitialFullAd>>()


    /** The guarded (Mode 4 foreground) load in flight, per placement. */
    @JvmField internal val pendingLoads = ConcurrentHashMap<String, CacheLoadGuard>()

    /** Cache refills scheduled after a failed load, per placement (each run by a TokenReleaseTask of kind 0). */
    @JvmField internal val retryTasks = ConcurrentHashMap<String, DeferredTask>()

    /** The deferred tasks TokenReleaseTask's other kind releases. */
    @JvmField internal val secondaryTokens = ConcurrentHashMap<String, DeferredTask>()

    private fun DeferredTask.drop() {
        cancel()
        runnable?.let { mainHandler.removeCallbacks(it) }
    }

    /** The cache task each placement is filled for (its key, policy and target). */
    internal val activeCandidates = ConcurrentHashMap<String, ActiveInterFullTask>()

    /** The task of each placement whose cache load runs, held only while it runs. */
    @JvmField val activeTasks = ConcurrentHashMap<String, ActiveInterFullTask>()

    /** Hands [block] an ad of [adId] for a show now: a cached one, else the cache load in flight, else a load of its own. */
    @JvmStatic
    fun loadAd(
        adId: String,
        context: Context,
        option: Map<String, Any?>?,
        block: (Boolean, JlInterstitialFullAd?, JlAdException?) -> Unit,
    ) {
        val task = commitTask(adId, option, AdCachePolicy.Companion.legacyInterFull(1), null)
        loadInterstitial(adId, context, option, task, 0, false, block)
    }

    /**
     * The cache's best ad first; while the task's own cache load runs, the cache again every 120 ms
     * ([InterstitialLoadTask], [retryCount] unchanged); else, unless that wait came up empty
     * ([preChecked]), a load of its own ([AdShowCallback]) racing the cache ([AdAvailabilityPoller]).
     */
    internal fun loadInterstitial(
        mediaId: String,
        context: Context,
        params: Map<String, Any?>?,
        task: ActiveInterFullTask?,
        retryCount: Int,
        preChecked: Boolean,
        block: (Boolean, JlInterstitialFullAd?, JlAdException?) -> Unit,
    ) {
        val fail = { msg: String -> RewardCallbacks.dispatchFailure(-1, msg, block, false, null) }
        if (!isActivityAlive(context)) return fail("广告页面已关闭")
        if (task != null && !isReadyFor(mediaId, task.taskKey)) return fail("广告身份已变更，请重试")
        if (retryCount >= 3) return fail("缓存广告无效，重试次数超过限制")
        val queue = task?.let { cacheQueues[it.taskKey.compatibilityKey] }
        if (queue != null && queue.isNotEmpty()) {
            val ad = pollAvailable(queue)
            if (ad != null && isAdValid(ad)) block(true, ad, null) else loadInterstitial(mediaId, context, params, task, retryCount + 1, preChecked, block)
            return
        }
        if (task != null && (cacheEntries[mediaId]?.sourceTask?.taskKey == task.taskKey || pendingLoads[mediaId]?.sourceTask?.taskKey == task.taskKey)) {
            if (!mainHandler.postDelayed(InterstitialLoadTask(mediaId, context, params, task, retryCount, block), 120L)) fail("广告预加载等待调度失败")
            return
        }
        if (preChecked) return fail("广告预加载未返回可用广告")
        if (task != null) clearTask(mediaId, task.taskKey)
        @Suppress("UNCHECKED_CAST")
        val option = params?.filterValues { it != null } as Map<String, Any>?
        val ad = JlInterstitialFullAd(mediaId, option, false, LOAD_TIMEOUT_MS, null)
        if (task != null) ad.claimKey(task.taskKey.compatibilityKey)
        val finished = AtomicBoolean(false)
        val poller = AdAvailabilityPoller(finished, task, mediaId, block, context)
        ad.callback = AdShowCallback(ad, poller, finished, block, task, mediaId, context, option)
        if (task != null) mainHandler.postDelayed(poller, 120L)
        ad.loadAd(context)
    }

    /** A non-Activity context always counts as alive. */
    internal fun isActivityAlive(context: Context): Boolean {
        val activity = context as? Activity ?: return true
        return !activity.isFinishing && !activity.isDestroyed
    }

    /** Queues a loaded direct ad into [key]'s cache and takes the best ad of it (it or a higher one). */
    internal fun selectBestLoadedAd(key: AdCacheCompatibilityKey, ad: JlInterstitialFullAd): JlInterstitialFullAd? = synchronized(this) {
        if (!isAdValid(ad)) return null
        val queue = getDoneQueue(key)
        if (queue.none { it === ad }) queue.offer(ad)
        pollAvailable(queue)
    }

    /** Lets go of a loaded ad that no show takes. */
    internal fun destroyAd(placementId: String, ad: JlInterstitialFullAd) {
        ad.listener = null
        ad.fullScreenAd?.mediationManager?.destroy()
        ad.fullScreenAd = null
    }

    /** Keeps up to [size] (1 or 2) ready ads of [placementId]; one cache load runs at a time. */
    @JvmStatic
    fun cacheInterstitial(context: Context, placementId: String, props: Map<String, Any?>?, size: Int) {
        val task = commitTask(placementId, props, AdCachePolicy.Companion.legacyInterFull(size.coerceIn(1, 2)), null) ?: return
        cacheLoad(context, task, props, size.coerceIn(1, 2), null)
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
        val task = commitTask(placementId, props, policy, isGenerationCurrent) ?: return
        cacheLoad(context, task, props, policy.targetCapacity.coerceIn(1, 2), isGenerationCurrent)
    }

    /** The task of [placementId] under [policy] (its cache key for the current uid), if one can be had. */
    internal fun loadCandidate(placementId: String, props: Map<String, Any?>?, policy: AdCachePolicy): ActiveInterFullTask? = try {
        val taskKey = cacheManager.reserveEntry(policy, AdCacheFormat.INTERFULL, placementId, KvStore.getUid(), props)
        invalidateGeneration(taskKey.compatibilityKey.uidGeneration)
        ActiveInterFullTask(taskKey, policy, targets.recordTarget(policy, placementId))
    } catch (e: RuntimeException) {
        null
    } catch (e: LinkageError) {
        null
    }

    /** A new uid generation drops the queues and tasks of the older one. */
    private fun invalidateGeneration(uidGeneration: Long) = synchronized(this) {
        if (generationCounter.getAndSet(uidGeneration) == uidGeneration) return@synchronized
        cacheQueues.keys.removeAll { it.uidGeneration != uidGeneration }
        activeCandidates.values.removeAll { it.taskKey.compatibilityKey.uidGeneration != uidGeneration }
        activeTasks.values.removeAll { it.taskKey.compatibilityKey.uidGeneration != uidGeneration }
    }

    /** Makes [placementId]'s task the one its cache loads fill; an older Mode 4 generation yields. */
    internal fun commitTask(
        placementId: String,
        props: Map<String, Any?>?,
        policy: AdCachePolicy,
        isGenerationCurrent: (() -> Boolean)?,
    ): ActiveInterFullTask? = synchronized(this) {
        val task = loadCandidate(placementId, props, policy) ?: return null
        if (isGenerationCurrent != null && !isGenerationCurrent()) return null
        val current = activeCandidates[placementId]
        if (current != null && current.taskKey != task.taskKey && current.taskKey.modeGeneration > task.taskKey.modeGeneration) return null
        activeCandidates[placementId] = task
        task
    }

    private fun cacheLoad(
        context: Context,
        task: ActiveInterFullTask,
        props: Map<String, Any?>?,
        size: Int,
        isGenerationCurrent: (() -> Boolean)?,
    ) {
        val placementId = task.taskKey.compatibilityKey.placementId
        val key = task.taskKey.compatibilityKey
        // A Mode 4 load is bound to a show id (the unit id its show checks).
        val hostShowId = if (isGenerationCurrent != null) mode4ShowId(placementId, props) else null
        val (ad, entry) = synchronized(this) {
            if (cacheEntries.containsKey(placementId)) return
            if (isGenerationCurrent != null && !isGenerationCurrent()) return
            if (countReady(key) >= minOf(size, countPending(task.targetKey, task.policy))) return
            retryTasks.remove(placementId)?.drop()
            @Suppress("UNCHECKED_CAST")
            val ad = JlInterstitialFullAd(placementId, props?.filterValues { it != null } as Map<String, Any>?, true, LOAD_TIMEOUT_MS, hostShowId)
            // The ad belongs to this task's cache from the start, so it can only ever enter that queue.
            if (!ad.claimKey(key)) return
            val entry = InterstitialCacheEntry(ad, task)
            cacheEntries[placementId] = entry
            activeTasks[placementId] = task
            ad to entry
        }
        // A load still running after its guard time is expired; a legacy load then retries.
        val onExpired: (() -> Any?)? = if (isGenerationCurrent == null) {
            { scheduleRetry(placementId, context, props, task) }
        } else {
            null
        }
        val guard = Runnable { expireEntry(entry, placementId, onExpired) }
        entry.pendingRunnable = guard
        mainHandler.postDelayed(guard, LOAD_TIMEOUT_MS + GUARD_MARGIN_MS)
        ad.callback = CacheLoadTask(placementId, entry, context, props, task, size, hostShowId, ad)
        if (!ad.loadAd(context) && shouldProcess(placementId, entry)) releaseEntry(placementId, entry)
    }

    private const val GUARD_MARGIN_MS = 1_000L

    /** The show id of a Mode 4 load of [placementId] for the request's user, made now. */
    internal fun mode4ShowId(placementId: String, props: Map<String, Any?>?): Mode4HostShowId? =
        Mode4HostShowId.create(props?.get("userId") as? String, placementId, System.currentTimeMillis())

    private fun scheduleRetry(placementId: String, context: Context?, props: Map<String, Any?>?, task: ActiveInterFullTask) {
        if (context == null || task.policy.policyKind != AdCachePolicyKind.LEGACY_INTERFULL) return
        synchronized(this) {
            if (activeCandidates[placementId]?.taskKey != task.taskKey) return
            val token = DeferredTask(task.taskKey) { cacheLoad(context, task, props, task.policy.targetCapacity, null) }
            val retry = TokenReleaseTask(token, placementId, 0)
            token.runnable = retry
            retryTasks.put(placementId, token)?.drop()
            mainHandler.postDelayed(retry, RETRY_DELAY_MS)
        }
    }

    /**
     * The guard of a cache load still running after its time: the load is let go, and [onExpired]
     * runs only when this call removed the entry itself (its failures are dropped).
     */
    internal fun expireEntry(cacheEntry: InterstitialCacheEntry, mediaId: String, onExpired: (() -> Any?)?) {
        if (!cacheEntry.expire()) return
        // Two-argument remove deletes the entry only while mediaId still maps to this exact
        // entry, so a newer entry cached under the same id is kept.
        val removed = cacheEntries.remove(mediaId, cacheEntry)
        if (removed) activeTasks.remove(mediaId, cacheEntry.sourceTask)
        cacheEntry.adRef.get()?.listener = null
        cacheEntry.adRef.clear()
        cacheEntry.pendingRunnable = null
        if (removed && onExpired != null) {
            try {
                onExpired.invoke()
            } catch (ignored: RuntimeException) {
            } catch (ignored: LinkageError) {
            }
        }
    }

    /** The cache loads in flight, per placement. */
    @JvmField internal val cacheEntries = ConcurrentHashMap<String, InterstitialCacheEntry>()

    /** The latest best eCPM of an ad that entered a cache. */
    @Volatile internal var lastBestEcpm: String? = null

    /** True once for the current load of [placementId]: a stale or repeated result is dropped. */
    internal fun shouldProcess(placementId: String, entry: InterstitialCacheEntry): Boolean =
        cacheEntries[placementId] === entry &&
            entry.loadState.compareAndSet(CacheLoadState.ACTIVE, CacheLoadState.COMPLETING)

    /** Ends a cache load: its guard is dropped and the placement may load again. */
    internal fun releaseEntry(placementId: String, entry: InterstitialCacheEntry) {
        entry.pendingRunnable?.let { mainHandler.removeCallbacks(it) }
        entry.pendingRunnable = null
        if (cacheEntries.remove(placementId, entry)) activeTasks.remove(placementId, entry.sourceTask)
        entry.loadState.compareAndSet(CacheLoadState.COMPLETING, CacheLoadState.FINISHED)
    }

    /** A loaded ad may enter a cache while it is ready and not shown. */
    internal fun isLoadAllowed(ad: JlInterstitialFullAd): Boolean = ad.isAdReady() && !ad.showStarted.get()

    internal fun getDoneQueue(key: AdCacheCompatibilityKey): ConcurrentLinkedQueue<JlInterstitialFullAd> =
        cacheQueues.getOrPut(key) { ConcurrentLinkedQueue() }

    /** How many ads the target may keep: its recorded capacity, else the policy's (1 or 2). */
    internal fun countPending(targetKey: app.core.AdCacheTargetKey, policy: AdCachePolicy): Int =
        (targets.lookupTarget(targetKey, policy) ?: policy.targetCapacity).coerceIn(1, 2)

    internal fun getBestEcpmSafely(ad: JlInterstitialFullAd): String? = try {
        getEcpmString(ad)
    } catch (e: RuntimeException) {
        null
    } catch (e: LinkageError) {
        null
    }

    internal fun recordBestEcpm(ecpm: String?) {
        lastBestEcpm = ecpm
    }

    /**
     * Puts [ad] into [queue] while it holds fewer than [capacity] ads, else in place of a lower-eCPM
     * one (a Mode 4 cache also in place of an equal one); true when the ad is queued.
     */
    internal fun tryPush(queue: ConcurrentLinkedQueue<JlInterstitialFullAd>, ad: JlInterstitialFullAd, capacity: Int, mode4: Boolean): Boolean {
        cleanExpired(queue)
        if (queue.any { it === ad }) return true
        if (queue.size < capacity) return queue.offer(ad)
        val lowest = queue.filterNot { leaseRegistry.contains(it) }.minWithOrNull(ItemComparator(false)) ?: return false
        val newEcpm = parseEcpm(getEcpmString(ad))
        val oldEcpm = parseEcpm(getEcpmString(lowest))
        return if ((newEcpm > oldEcpm || (mode4 && newEcpm == oldEcpm)) && queue.remove(lowest)) queue.offer(ad) else false
    }

    /** A Mode 4 cache got its ad: no retry of the task is needed any more. */
    internal fun markMode4(placementId: String, taskKey: AdCacheTaskKey) = clearTask(placementId, taskKey)

    /** The task's load is done: a pending retry of it is dropped. */
    internal fun clearTask(placementId: String, taskKey: AdCacheTaskKey) {
        synchronized(this) {
            if (activeCandidates[placementId]?.taskKey != taskKey) return
            retryTasks.remove(placementId)?.drop()
        }
    }

    /** Loads one more ad into a legacy cache that is still below its capacity. */
    internal fun refillPool(placementId: String, context: Context?, props: Map<String, Any?>?, task: ActiveInterFullTask) {
        if (context == null || activeCandidates[placementId]?.taskKey != task.taskKey) return
        cacheLoad(context, task, props, countPending(task.targetKey, task.policy), null)
    }

    /** A failed cache load: a legacy cache retries later, a Mode 4 one waits for its warmup. */
    internal fun reportAdFailed(
        placementId: String,
        context: Context?,
        props: Map<String, Any?>?,
        task: ActiveInterFullTask,
        size: Int,
        hostShowId: app.core.Mode4HostShowId?,
        error: JlAdException,
    ) {
        scheduleRetry(placementId, context, props, task)
    }

    private const val RETRY_DELAY_MS = 5_000L

    /** Puts a loaded ad (back) into its cache: the key it claimed, else the placement's legacy key. */
    @JvmStatic
    fun cacheAd(placementId: String, ad: JlInterstitialFullAd) {
        synchronized(this) {
            val key = ad.getClaimedKey()
                ?: loadCandidate(placementId, null, AdCachePolicy.Companion.legacyInterFull(1))?.taskKey?.compatibilityKey
                    ?.takeIf { ad.claimKey(it) }
                ?: return
            cacheQueues.getOrPut(key) { ConcurrentLinkedQueue() }.let { queue ->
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
            return
        }
        @Suppress("UNCHECKED_CAST")
        val option = props?.filterValues { it != null } as Map<String, Any>?
        loadAd(placementId, activity, option) { success, ad, error ->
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
            destroyAd(ad.codeId, ad)
            callback.onFail(-2, "广告eCPM低于阈值，跳过展示")
            return
        }
        @Suppress("UNCHECKED_CAST")
        ad.listener = AdListenerWrapper(callback, ad.codeId, activity, (props?.filterValues { it != null } ?: emptyMap<String, Any>()) as Map<String, Any>)
        ad.showAd(activity, false)
    }

    /** Takes the cached ad of [placementId] with the highest eCPM; expired or used ads are dropped. */
    @JvmStatic
    fun takeBestAd(placementId: String): JlInterstitialFullAd? = synchronized(this) {
        val task = loadCandidate(placementId, null, AdCachePolicy.Companion.legacyInterFull(1)) ?: return null
        pollAvailable(cacheQueues[task.taskKey.compatibilityKey] ?: return null)
    }

    /** Takes the valid, not leased ad of [queue] with the highest eCPM out of it. */
    internal fun pollAvailable(queue: ConcurrentLinkedQueue<JlInterstitialFullAd>): JlInterstitialFullAd? = synchronized(this) {
        cleanExpired(queue)
        val best = queue.filterNot { leaseRegistry.contains(it) }.maxWithOrNull(ItemComparator(false)) ?: return null
        queue.remove(best)
        best
    }

    /** Drops the expired or used ads of a placement's queue. */
    @JvmStatic
    fun cleanExpired(queue: ConcurrentLinkedQueue<JlInterstitialFullAd>) {
        queue.removeAll { !isAdValid(it) }
    }

    private fun countReady(key: AdCacheCompatibilityKey): Int =
        cacheQueues[key]?.count { isAdValid(it) } ?: 0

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
        pendingLoads.remove(placementId, guard)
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
            for ((placementId, task) in activeCandidates.entries.toList()) {
                if (task.policy.policyKind == AdCachePolicyKind.MODE4_INTERFULL &&
                    task.policy.generation != activeGeneration && activeCandidates.remove(placementId, task)
                ) {
                    activeTasks.remove(placementId, task)
                    cacheQueues.remove(task.taskKey.compatibilityKey)
                }
            }
        }
    }

    /** The task key of [mediaId] under [policy] for the current uid, without reserving one. */
    internal fun fetchCandidate(mediaId: String, ext: Map<String, Any?>?, policy: AdCachePolicy): AdCacheTaskKey? = try {
        cacheManager.peekEntry(policy, AdCacheFormat.INTERFULL, mediaId, KvStore.getUid(), ext)
    } catch (e: RuntimeException) {
        null
    } catch (e: LinkageError) {
        null
    }

    /** True while [taskKey] is the task [mediaId]'s cache loads fill, for the current uid. */
    internal fun isReadyFor(mediaId: String, taskKey: AdCacheTaskKey): Boolean =
        taskKey.compatibilityKey.uidGeneration == generationCounter.get() && activeCandidates[mediaId]?.taskKey == taskKey

    internal fun isExpired(loadedAt: Long, now: Long): Boolean =
        loadedAt > 0L && (now - loadedAt).coerceAtLeast(0L) > MAX_CACHE_AGE_MS

    /**
     * READY if an expected ad is still queued, not leased, matching and unexpired; RETRY if the
     * queue changed since [snapshot] was taken; NOT_READY otherwise.
     */
    internal fun validateSnapshot(
        placementId: String,
        taskKey: AdCacheTaskKey,
        snapshot: List<JlInterstitialFullAd>,
        expected: List<JlInterstitialFullAd>,
    ): ReadySnapshotValidation {
        if (!isReadyFor(placementId, taskKey)) return ReadySnapshotValidation.NOT_READY
        val key = taskKey.compatibilityKey
        val queue = cacheQueues[key] ?: return ReadySnapshotValidation.NOT_READY
        val now = SystemClock.elapsedRealtime()
        if (expected.any { ad ->
                queue.any { it === ad } && !leaseRegistry.contains(ad) && ad.codeId == key.placementId &&
                    ad.getClaimedKey() == key && !isExpired(ad.cachedAt, now)
            }
        ) return ReadySnapshotValidation.READY
        val current = queue.toList()
        return if (current.size != snapshot.size || current.indices.any { current[it] !== snapshot[it] }) {
            ReadySnapshotValidation.RETRY
        } else {
            ReadySnapshotValidation.NOT_READY
        }
    }

    /**
     * Lends the best ready ad of [mediaId]'s cache under [policy] to a Mode 4 show: it stays queued
     * but no other show takes it until the lease is returned or used up.
     */
    internal fun acquireLease(
        mediaId: String,
        ext: Map<String, Any?>?,
        policy: AdCachePolicy,
        isGenerationCurrent: (() -> Boolean)?,
    ): CandidateLease<JlInterstitialFullAd>? = synchronized(this) {
        val task = commitTask(mediaId, ext, policy, isGenerationCurrent) ?: return null
        val key = task.taskKey.compatibilityKey
        val queue = cacheQueues[key] ?: return null
        cleanExpired(queue)
        val best = queue.filter { !leaseRegistry.contains(it) && it.getClaimedKey() == key }
            .maxWithOrNull(ItemComparator(false)) ?: return null
        val lease = CandidateLease.create(best, key)
        if (leaseRegistry.tryAcquire(lease)) lease else null
    }

    /** Held, its key still the placement's current one, and the ad still showable. */
    internal fun isLeaseUsable(lease: CandidateLease<*>): Boolean {
        val ad = lease.ad as? JlInterstitialFullAd ?: return false
        return leaseRegistry.isHeld(lease) &&
            activeCandidates[lease.key.placementId]?.taskKey?.compatibilityKey == lease.key && isAdValid(ad)
    }

    /** Detaches the show listener of an ad that goes back to its cache. */
    internal fun prepareAd(ad: Any) {
        (ad as? JlInterstitialFullAd)?.listener = null
    }

    internal fun matchesPlacement(lease: CandidateLease<*>): Boolean = isLeaseUsable(lease)

    /** Ends a lease without a show: the ad leaves the cache. */
    internal fun releaseLease(lease: CandidateLease<*>) {
        synchronized(this) {
            lease.discard()
            leaseRegistry.release(lease)
            cacheQueues[lease.key]?.removeIf { it === lease.ad }
        }
    }

    /** Hands a returning lease back: its ad stays in the cache for the next show. */
    internal fun showLease(lease: CandidateLease<*>): Boolean = synchronized(this) {
        leaseRegistry.release(lease) &&
            lease.stateRef.compareAndSet(CandidateLeaseState.RETURNING, CandidateLeaseState.RETURNED)
    }

    /** A selected lease may go on to its show while it is still usable. */
    internal fun startLease(lease: CandidateLease<*>): Boolean = synchronized(this) {
        lease.currentState() == CandidateLeaseState.SELECTED && isLeaseUsable(lease)
    }

    /**
     * After a Mode 4 show: refills [placementId]'s Mode 4 interstitial cache for the show's
     * generation while [isGenerationCurrent] holds.
     */
    @JvmStatic
    fun showInterFull(
        placementId: String,
        context: Context,
        props: Map<String, Any?>?,
        policy: AdCachePolicy,
        force: Boolean,
        shown: JlInterstitialFullAd?,
        isGenerationCurrent: () -> Boolean,
        diagnostics: app.core.Marker16?,
    ) {
        cacheMode4Interstitial(placementId, context, props, policy, isGenerationCurrent)
        // The interstitial candidate of the show: shown (force) it starts afresh, else it lost once more.
        mainHandler.post(
            Mode4RefreshProbeTask(placementId, context, props, policy, force, shown, isGenerationCurrent, diagnostics as? Mode4DiagnosticReporter),
        )
    }

    /** The refresh state (losses, last probe) of each Mode 4 interstitial cache task. */
    internal val refreshStates = ConcurrentHashMap<AdCacheTaskKey, InterFullRefreshState>()

    /** What a refresh probe got: the probe itself, or whether its start could not be registered. */
    internal class ProbeRegistration(val token: InterstitialCacheEntry?, val registrationFailed: Boolean)

    internal fun isGenerationCurrent(check: () -> Boolean): Boolean = JlRewardAdMgr.isGenerationCurrentSafely(check)

    /** The task [mediaId]'s cache loads fill, if it is the one of [policy] for the current uid. */
    internal fun activeTask(mediaId: String, extras: Map<String, Any?>?, policy: AdCachePolicy): ActiveInterFullTask? {
        val taskKey = fetchCandidate(mediaId, extras, policy) ?: return null
        return activeCandidates[mediaId]?.takeIf { it.taskKey == taskKey }
    }

    internal fun matchesTask(task: ActiveInterFullTask, isGenerationCurrent: () -> Boolean): Boolean =
        task.policy.policyKind == AdCachePolicyKind.MODE4_INTERFULL && isGenerationCurrent(isGenerationCurrent)

    /** Valid and not lent out to a show. */
    internal fun isProbeReady(ad: JlInterstitialFullAd): Boolean = isAdValid(ad) && !leaseRegistry.contains(ad)

    /** A load for [mediaId]'s cache is in flight (a cache load, a guarded load or a probe). */
    internal fun isClaimedByOther(mediaId: String, taskKey: AdCacheTaskKey): Boolean =
        cacheEntries.containsKey(mediaId) || pendingLoads.containsKey(mediaId)

    /** Reports a refresh result code (Mode4DiagnosticReporter.reportInterFullRefresh); a failing report is ignored. */
    internal fun reportResult(listener: Mode4DiagnosticReporter?, result: Int, consecutiveLosses: Int, candidateAgeMs: Long?) {
        try {
            listener?.reportInterFullRefresh(result, consecutiveLosses, candidateAgeMs)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    /** Run once a probe has started: it starts the task's cooldown and is reported (1). */
    internal fun createdStartedDeferredListener(
        listener: Mode4DiagnosticReporter?,
        consecutiveLosses: Int,
        baseline: AuctionBaseline,
        task: ActiveInterFullTask,
    ): () -> Unit = {
        refreshStates[task.taskKey]?.lastProbeTime = SystemClock.elapsedRealtime()
        reportResult(listener, 1, consecutiveLosses, baseline.candidateAgeMs)
    }

    /** Reports what a started probe did to the cache. */
    internal fun createdStartedLoadListener(
        listener: Mode4DiagnosticReporter?,
        consecutiveLosses: Int,
        baseline: AuctionBaseline,
    ): (Mode4RefreshPublication?) -> Unit = { publication ->
        val code = when (publication) {
            Mode4RefreshPublication.REPLACED_HIGHER -> 6
            Mode4RefreshPublication.KEPT_OLD -> 5
            Mode4RefreshPublication.FILLED_EMPTY_POOL -> 9
            Mode4RefreshPublication.STALE_GENERATION -> 8
            Mode4RefreshPublication.FAILED, null -> 7
        }
        reportResult(listener, code, consecutiveLosses, baseline.candidateAgeMs)
    }

    /** The probe's guard time ran out: its result is a failure, unless the load answered first. */
    internal fun createdLoadAttemptListener(
        lifecycle: Mode4RefreshProbeStarter,
        dispatched: AtomicBoolean,
        rawListener: (Mode4RefreshPublication?) -> Unit,
    ): () -> Unit = {
        if (dispatched.compareAndSet(false, true)) deliverProbeResult(lifecycle, rawListener, Mode4RefreshPublication.FAILED)
    }

    /** A result held while the probe is starting runs once it has started; an aborted probe drops it. */
    internal fun deliverProbeResult(
        lifecycle: Mode4RefreshProbeStarter,
        rawListener: (Mode4RefreshPublication?) -> Unit,
        publication: Mode4RefreshPublication?,
    ) {
        val deliver = { rawListener(publication) }
        val runNow = synchronized(lifecycle.lock) {
            when (lifecycle.state) {
                Mode4RefreshProbeLifecycle.State.REGISTERED, Mode4RefreshProbeLifecycle.State.STARTING -> {
                    lifecycle.deferredCallback = deliver
                    false
                }
                Mode4RefreshProbeLifecycle.State.STARTED -> {
                    lifecycle.state = Mode4RefreshProbeLifecycle.State.TERMINATED
                    true
                }
                Mode4RefreshProbeLifecycle.State.ABORTED, Mode4RefreshProbeLifecycle.State.TERMINATED -> false
            }
        }
        if (runNow) deliver()
    }

    /** Registers [probe] as [mediaId]'s cache load, let go after [guardTimeoutMs] ([onExpired]). */
    internal fun startCacheLoad(
        mediaId: String,
        probe: JlInterstitialFullAd,
        task: ActiveInterFullTask,
        guardTimeoutMs: Long,
        onExpired: () -> Unit,
    ): ProbeRegistration = synchronized(this) {
        if (cacheEntries.containsKey(mediaId) || !isReadyFor(mediaId, task.taskKey)) return ProbeRegistration(null, false)
        val entry = InterstitialCacheEntry(probe, task)
        cacheEntries[mediaId] = entry
        activeTasks[mediaId] = task
        val guard = Runnable { expireEntry(entry, mediaId, onExpired) }
        entry.pendingRunnable = guard
        if (!mainHandler.postDelayed(guard, guardTimeoutMs)) {
            cacheEntries.remove(mediaId, entry)
            activeTasks.remove(mediaId, task)
            return ProbeRegistration(null, true)
        }
        ProbeRegistration(entry, false)
    }

    /** Runs [action] once per probe (the first of its load result and its guard time). */
    internal fun runOnce(
        resultRef: Ref.ObjectRef<Mode4RefreshPublication?>,
        doneFlag: AtomicBoolean,
        onResult: (Mode4RefreshPublication?) -> Unit,
        action: () -> Mode4RefreshPublication?,
    ) {
        if (!doneFlag.compareAndSet(false, true)) return
        resultRef.element = try {
            action()
        } catch (e: RuntimeException) {
            Mode4RefreshPublication.FAILED
        } catch (e: LinkageError) {
            Mode4RefreshPublication.FAILED
        }
        onResult(resultRef.element)
    }

    /**
     * The probe loaded: it fills an empty cache, or takes the baseline's place as the Mode 4 cache
     * does ([tryPush]); a probe not ready to show is dropped and the cache refilled ([onRetry]).
     */
    internal fun loadSuccessAction(
        placementId: String,
        entry: InterstitialCacheEntry,
        onRetry: () -> Unit,
        task: ActiveInterFullTask,
        ad: JlInterstitialFullAd,
        baseline: AuctionBaseline,
    ): () -> Mode4RefreshPublication? = {
        if (shouldProcess(placementId, entry)) releaseEntry(placementId, entry)
        val publication = synchronized(this) {
            val queue = getDoneQueue(task.taskKey.compatibilityKey)
            cleanExpired(queue)
            when {
                !isReadyFor(placementId, task.taskKey) -> Mode4RefreshPublication.STALE_GENERATION
                !isLoadAllowed(ad) -> Mode4RefreshPublication.FAILED
                queue.isEmpty() -> if (queue.offer(ad)) Mode4RefreshPublication.FILLED_EMPTY_POOL else Mode4RefreshPublication.FAILED
                queue.any { it === baseline.candidate } && tryPush(queue, ad, 1, true) -> Mode4RefreshPublication.REPLACED_HIGHER
                else -> Mode4RefreshPublication.KEPT_OLD
            }
        }
        if (publication == Mode4RefreshPublication.FAILED) onRetry()
        publication
    }

    /** The probe's load failed: the placement may load again. */
    internal fun loadErrorAction(placementId: String, entry: InterstitialCacheEntry): () -> Mode4RefreshPublication? = {
        if (shouldProcess(placementId, entry)) releaseEntry(placementId, entry)
        Mode4RefreshPublication.FAILED
    }

    /** The result of a guarded cache load: a current, loaded ad goes into its task's cache. */
    internal fun completeLoad(placementId: String, guard: CacheLoadGuard, ad: JlInterstitialFullAd, success: Boolean) {
        if (!guard.loadState.compareAndSet(CacheLoadState.ACTIVE, CacheLoadState.COMPLETING)) return
        guard.pendingRunnable?.let { mainHandler.removeCallbacks(it) }
        pendingLoads.remove(placementId, guard)
        val taskKey = guard.sourceTask.taskKey
        val current = guard.isGenerationCurrent() && isReadyFor(placementId, taskKey)
        val stored = success && current && ad.claimKey(taskKey.compatibilityKey) && run {
            cacheAd(placementId, ad)
            true
        }
        guard.finish()
        val callback = guard.terminalCallback.getAndSet(null)
        guard.release()
        try {
            callback?.invoke(
                when {
                    stored -> null
                    !current -> JlAdException(7, "插全屏广告缓存任务已失效")
                    else -> JlAdException(5, "插全屏广告缓存加载失败")
                },
            )
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }
}
