/*
 * Keeps a per-placement cache of preloaded reward ads and hands them out to be shown.
 * loadCandidate and commitCandidate bind a placement to an ActiveRewardTask, and that task's
 * compatibility key indexes an ad queue in cacheQueues. ensureCached fills that queue, with a
 * guard timer held by a CacheLoadTask and follow-ups held as PendingTask entries in retryTasks or
 * guardRetryTasks. Callers either poll the best queued ad, load one directly through tryShow, or
 * borrow an ad as a lease that they later consume or return. A monotonically raised uid generation
 * sweeps out stale tasks and queues, the object monitor guards compound map updates, and each
 * change rewrites the highest current eCPM to the key-value store.
 */
package com.garrilix.wrapper.ad.reward

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.garrilix.wrapper.ad.cache.AdCacheFormat
import com.garrilix.wrapper.ad.cache.AdCachePolicyKind
import com.garrilix.wrapper.ad.cache.AdCacheStore
import com.garrilix.wrapper.ad.cache.CandidateLeaseState
import app.core.MediaRewardTask
import com.garrilix.wrapper.ad.exception.JlAdException
import app.core.ActiveRewardTask
import app.core.AdCacheCompatibilityKey
import app.core.AdCacheKeys
import app.core.AdCachePolicy
import app.core.AdCallback3
import app.core.AdCacheTargetKey
import app.core.AdCacheTaskKey
import app.core.AdSource
import app.core.CandidateLease
import app.core.CandidateLeaseRegistry
import app.core.KvStore
import app.core.RewardAdPoller
import app.core.RewardCallbacks
import app.core.RewardCandidate
import app.core.RewardReporter
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.IdentityHashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.min

object JlRewardAdMgr {
    /**
     * Key under which updateCachedEcpm writes the highest eCPM found across the current
     * generation's queues, as a Float.
     */
    private const val KEY_ECPM = "Cached-Ecpm"
    /**
     * Delay before a MODE4 single-flight recheck calls ensureCached again for a placement whose
     * load slot is held by a different task.
     */
    private const val RETRY_DELAY_MS = 750L

    /**
     * Device class computed by resolveCacheProfile; preloadReward caps the queue size at 1 for LOW
     * and at 2 for both BALANCED and HIGH.
     */
    internal enum class CacheProfile {
        LOW, BALANCED, HIGH
    }

    /**
     * Outcome of handleFailedLoad's error classification: TRANSIENT_NETWORK takes the policy delay
     * for the current attempt, UNKNOWN (MODE4 only) retries once on the first attempt, and
     * NON_RETRYABLE cancels the pending retry.
     */
    internal enum class CacheFailureClass {
        TRANSIENT_NETWORK, NON_RETRYABLE, UNKNOWN
    }

    /**
     * deliverPending moves a task from PENDING to RUNNING and then to FINISHED; scheduleTask swaps
     * the action of an existing task only while it is still PENDING.
     */
    internal enum class PendingTaskState { PENDING, RUNNING, CANCELLED, FINISHED }
    /**
     * A preload slot starts ACTIVE; isActiveLoad moves it to COMPLETING for exactly one winner and
     * finishLoad then moves it to FINISHED, while EXPIRED is reached through expire() when the
     * guard timer cannot be posted.
     */
    enum class CacheLoadState { ACTIVE, COMPLETING, EXPIRED, FINISHED }
    /**
     * Result of ensureCached checking whether a tracker or an in-flight load already holds the
     * placement, and whether that holder belongs to the same task.
     */
    internal enum class PlacementLoadBlock { NONE, SAME_TASK, DIFFERENT_TASK }
    /**
     * RETRY sends returnLeaseToCache back to take a fresh queue snapshot; the other two end the
     * call.
     */
    internal enum class LeaseReturnOutcome { RETURNED, DISCARDED, RETRY }
    /**
     * RETRY means the live queue no longer matches the caller's snapshot, so the caller's view is
     * out of date rather than simply empty.
     */
    internal enum class ReadySnapshotValidation { READY, NOT_READY, RETRY }

    // 当前生效的广告任务，按 mediaId 索引。
    internal val activeCandidates = ConcurrentHashMap<String, ActiveRewardTask>()
    // 待展示的广告队列，按兼容键分组。
    internal val cacheQueues = ConcurrentHashMap<AdCacheCompatibilityKey, ConcurrentLinkedQueue<AdSource>>()
    /**
     * In-flight preload per placement; ensureCached inserts with putIfAbsent, so at most one load
     * per placement is held here, and finishLoad removes it by identity.
     */
    internal val loadStates = ConcurrentHashMap<String, CacheLoadTask>()
    /**
     * Load trackers per placement; ensureCached lets a tracker block a new load, and
     * completeTrackedLoad or expireTracker removes it when it ends.
     */
    internal val pendingLoads = ConcurrentHashMap<String, CacheLoadTracker>()
    /**
     * Failure retries per placement scheduled by handleFailedLoad through scheduleTask, which
     * keeps at most one entry per placement.
     */
    internal val retryTasks = ConcurrentHashMap<String, PendingTask>()
    /**
     * Delayed rechecks per placement from scheduleMode4SingleFlightRecheck, kept apart from
     * retryTasks so each kind is cancelled on its own.
     */
    internal val guardRetryTasks = ConcurrentHashMap<String, PendingTask>()
    /**
     * Store used only for recordTarget and lookupTarget, which supply the target key and the
     * recorded capacity that capacityFor clamps.
     */
    internal val legacyPolicy = AdCacheStore()
    /**
     * Store used to peek at or reserve task keys for a placement, format, uid and ext.
     */
    internal val cacheManager = AdCacheStore()
    /**
     * Tracks ads currently lent out as leases; an ad held here is taken out of a queue without
     * being released, so its holder can still use it.
     */
    internal val leaseRegistry = CandidateLeaseRegistry()
    /**
     * Current uid generation; invalidateGeneration raises it by compare-and-set and never lowers
     * it, and keys carrying another generation are treated as stale.
     */
    internal val generationCounter = AtomicLong(0)
    internal val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Error codes that both policy kinds classify as NON_RETRYABLE before any message matching.
     */
    internal val nonRetryableErrorCodes = setOf(
        -8,
        20001,
        102006,
        109502,
        40003,
        80001
    )

    internal var cacheVersion: Int = 0

    /**
     * Returns the cache store's entry for this placement, the current uid and ext; unlike
     * loadCandidate it builds no ActiveRewardTask and leaves the generation counter alone, and a
     * runtime or linkage failure gives null.
     */
    internal fun fetchCandidate(
        mediaId: String,
        ext: Map<String, Any?>?,
        policy: AdCachePolicy
    ): AdCacheTaskKey? = try {
        cacheManager.peekEntry(policy, AdCacheFormat.REWARD, mediaId, KvStore.getUid(), ext)
    } catch (e: RuntimeException) {
        null
    } catch (e: LinkageError) {
        null
    }

    /**
     * A capacity recorded for the target wins over the policy's targetCapacity, and either is
     * clamped to 1..2: a recorded 5 gives 2, while no record and a targetCapacity of 0 give 1.
     */
    internal fun capacityFor(targetKey: AdCacheTargetKey, policy: AdCachePolicy): Int {
        return legacyPolicy.lookupTarget(targetKey, policy)?.coerceIn(1, 2) ?: policy.targetCapacity.coerceIn(1, 2)
    }

    /**
     * Drops the ad's config and listener so it stops delivering callbacks; callers use this once
     * an ad leaves the cache and no lease holds it.
     */
    internal fun AdSource.release() {
        config = null
        adListener = null
    }

    /**
     * Raises the counter to nextUidGeneration and sweeps everything tied to other generations;
     * when the counter is already at or past that value it returns at once with no sweep. For
     * example, with the counter at 3, a call with 5 sets it to 5 and removes tasks, retries and
     * queues whose key generation is not 5.
     */
    fun invalidateGeneration(nextUidGeneration: Long) {
        while (true) {
            val current = generationCounter.get()
            if (nextUidGeneration <= current) return
            if (generationCounter.compareAndSet(current, nextUidGeneration)) break
        }
        // The sweep holds the monitor that commitCandidate and the lease paths also hold, so those
        // paths see the maps either before or after the cleanup.
        synchronized(this) {
            activeCandidates.entries.toList().forEach { (mediaId, task) ->
                if (task.taskKey.compatibilityKey.uidGeneration != nextUidGeneration) {
                    // Two-argument remove leaves an entry that another thread replaced after the
                    // snapshot was taken.
                    activeCandidates.remove(mediaId, task)
                }
            }
            retryTasks.cancelOtherGenerationTasks(nextUidGeneration)
            guardRetryTasks.cancelOtherGenerationTasks(nextUidGeneration)
            cacheQueues.entries.toList().forEach { (key, queue) ->
                if (key.uidGeneration != nextUidGeneration && cacheQueues.remove(key, queue)) {
                    queue.clear()
                }
            }
        }
        // Old-generation queues no longer count, so the stored best eCPM is recomputed.
        updateCachedEcpmSafely()
    }

    internal fun ConcurrentHashMap<String, PendingTask>.cancelOtherGenerationTasks(
        generation: Long,
    ) {
        // Iterates over a copied entry list because cancelTask removes entries from the same map.
        entries.toList().forEach { (mediaId, task) ->
            if (task.taskKey.compatibilityKey.uidGeneration != generation) {
                cancelTask(task.taskKey, mediaId, this)
            }
        }
    }

    /**
     * Cancels every task whose key AdCacheKeys matches to the MODE4 reward policy for the given
     * generation, going through cancelTask so only tasks that can still be cancelled are removed.
     */
    internal fun cancelMode4Tasks(
        tasks: ConcurrentHashMap<String, PendingTask>,
        generation: Long?,
    ) {
        tasks.entries.toList().forEach { (mediaId, task) ->
            if (AdCacheKeys.matchesPolicy(task.taskKey, AdCachePolicyKind.MODE4_REWARD, generation)) {
                cancelTask(task.taskKey, mediaId, tasks)
            }
        }
    }

    /**
     * Clamps the requested size to 1..2 and then to the device cap: size 5 on a LOW device gives
     * min(2, 1) = 1, and size 0 on a HIGH device gives 1. Its generation check accepts every call,
     * so only the uid generation checks inside the cache path apply.
     */
    @JvmStatic
    @Synchronized
    fun preloadReward(context: Context, mediaId: String, ext: Map<String, Any?>?, size: Int) {
        // 低内存设备每个广告位最多缓存 1 个
        val profileCap = if (resolveCacheProfile(context) == CacheProfile.LOW) 1 else 2
        val adjustedSize = min(size.coerceIn(1, 2), profileCap)
        cacheAdWithPolicy(
            mediaId = mediaId,
            context = context,
            ext = ext,
            policy = AdCachePolicy.Companion.legacyReward(adjustedSize),
            isGenerationCurrent = { true }
        )
    }

    /** Shows a reward ad of [mediaId] (cached or loaded now); the show's events go to [callback]. */
    @JvmStatic
    fun showRewardAd(
        mediaId: String,
        activity: Activity,
        ext: Map<String, Any?>?,
        callback: AdCallback3?,
        againCallback: AdCallback3?,
    ) {
        // The result handler records the start time so later stages can measure against it.
        prepareAndShow(mediaId, activity, ext, ShowResultHandler(activity, callback, mediaId, againCallback, SystemClock.elapsedRealtime()))
    }

    @JvmStatic
    @Synchronized
    fun show(
        mediaId: String,
        activity: Activity,
        ext: Map<String, Any?>?,
        onShow: (AdSource) -> Unit,
        onError: (JlAdException?) -> Unit,
    ) {
        // Adapts the three-argument result to the two callbacks; a success without an ad is
        // reported through onError with a null exception.
        prepareAndShow(mediaId, activity, ext) { success, ad, error ->
            if (success && ad != null) onShow(ad) else onError(error)
        }
    }

    @JvmStatic
    fun takeBestAd(mediaId: String): AdSource? {
        // Reserves a task with a capacity-1 legacy policy but does not commit it, then polls the
        // best ad from that task's queue; a missing task or queue gives null.
        val task = loadCandidate(mediaId, null, AdCachePolicy.Companion.legacyReward(1)) ?: return null
        val queue = cacheQueues[task.taskKey.compatibilityKey] ?: return null
        return pollBestAd(queue)
    }

    fun acquireLease(
        mediaId: String,
        ext: Map<String, Any?>?,
        policy: AdCachePolicy,
        isGenerationCurrent: (() -> Boolean)?,
        reporter: RewardReporter?,
    ): CandidateLease<AdSource>? {
        // Selecting and committing the task happens under the monitor, while takeLease runs
        // outside it because it takes the monitor itself around each snapshot and update.
        val task = synchronized(this) {
            // These returns leave acquireLease itself, so a failed generation check, reservation
            // or commit yields null.
            if (isGenerationCurrent != null && !isGenerationCurrentSafely(isGenerationCurrent)) return null
            val candidate = loadCandidate(mediaId, ext, policy) ?: return null
            if (!commitCandidate(candidate, isGenerationCurrent)) return null
            candidate
        }
        return try {
            takeLease(task.taskKey.compatibilityKey, isGenerationCurrent, reporter)
        } catch (e: RuntimeException) {
            // A failure inside takeLease is reported as drop reason 4 with no age, and the stored
            // eCPM is refreshed because the queue may have changed before the failure.
            reportDroppedSafely(reporter, 4, null)
            updateCachedEcpmSafely()
            null
        } catch (e: LinkageError) {
            reportDroppedSafely(reporter, 4, null)
            updateCachedEcpmSafely()
            null
        }
    }

    // 校验租约仍被持有，且仍属于当前生效的逻辑身份；不检查媒体是否过期。
    fun isLeaseCurrent(lease: CandidateLease<AdSource>): Boolean {
        if (!leaseRegistry.isHeld(lease)) return false
        val resources = lease.key
        val active = activeCandidates[resources.placementId] ?: return false
        // The lease key must carry the current generation, the reward format and exactly the
        // compatibility key of the placement's active task.
        if (resources.uidGeneration != generationCounter.get() ||
            resources.adFormat != AdCacheFormat.REWARD ||
            active.taskKey.compatibilityKey != resources
        ) {
            return false
        }
        return lease.ad.codeId == resources.placementId &&
            lease.ad.claimKey == resources
    }

    /**
     * Checks the lease against the generation and the ad's own placement and claim, plus expiry
     * and readiness; unlike isLeaseCurrent it ignores the registry and the active task, and it
     * calls into the ad without taking the monitor.
     */
    internal fun isLeaseUsable(lease: CandidateLease<AdSource>): Boolean {
        val resources = lease.key
        val ad = lease.ad
        return resources.uidGeneration == generationCounter.get() &&
            resources.adFormat == AdCacheFormat.REWARD &&
            ad.codeId == resources.placementId &&
            ad.claimKey == resources &&
            !isExpired(ad.timestamp, SystemClock.elapsedRealtime()) &&
            isAdReadySafely(ad)
    }

    /** A selected lease may go on to its show while it is still current and usable. */
    internal fun releaseLeaseToPool(lease: CandidateLease<AdSource>): Boolean = synchronized(this) {
        lease.currentState() == CandidateLeaseState.SELECTED && isLeaseCurrent(lease) && isLeaseUsable(lease)
    }

    /**
     * Runs the same checks as isLeaseCurrent but returns the placement's active task, whose target
     * key and policy returnLeaseToCache needs for capacity.
     */
    internal fun findActiveCandidate(lease: CandidateLease<AdSource>): ActiveRewardTask? {
        if (!leaseRegistry.isHeld(lease)) return null
        val resources = lease.key
        if (resources.uidGeneration != generationCounter.get() ||
            resources.adFormat != AdCacheFormat.REWARD
        ) {
            return null
        }
        val ad = lease.ad
        val placementId = resources.placementId
        if (ad.codeId != placementId || ad.claimKey != resources) return null
        val active = activeCandidates[placementId] ?: return null
        return if (active.taskKey.compatibilityKey == resources) active else null
    }

    /**
     * Releases the registry hold when there is one and marks the lease discarded; the ad itself
     * keeps its callbacks, which releaseLeaseSafely clears separately.
     */
    internal fun discardLease(lease: CandidateLease<AdSource>) {
        if (leaseRegistry.isHeld(lease)) {
            leaseRegistry.release(lease)
        }
        lease.discard()
    }

    /**
     * The ad's callbacks are cleared outside the monitor, after the lease is off the registry.
     */
    fun releaseLeaseSafely(lease: CandidateLease<AdSource>) {
        synchronized(this) { discardLease(lease) }
        lease.ad.release()
    }

    /**
     * Gives true only when the lease was held, moved to consumed and left the registry. A lease
     * already discarded is taken off the registry and its ad released, but the call gives false; a
     * held lease in any other state is left untouched, and an unheld lease gives false with
     * nothing released.
     */
    fun consumeLease(lease: CandidateLease<AdSource>): Boolean {
        var consumed = false
        var releaseAd = false
        synchronized(this) {
            if (leaseRegistry.isHeld(lease)) {
                releaseAd = true
                if (lease.markConsumed()) {
                    consumed = leaseRegistry.release(lease)
                } else if (lease.currentState() == CandidateLeaseState.DISCARDED) {
                    leaseRegistry.release(lease)
                } else {
                    releaseAd = false
                }
            }
        }
        if (releaseAd) {
            lease.ad.release()
        }
        return consumed
    }

    /**
     * Called under the monitor from returnLeaseToCache. The ad is queued first, then the registry
     * hold is dropped, then the lease moves from RETURNING to RETURNED; if any step fails, the ad
     * is taken back out of the queue, the evicted replacement is put back and the lease is
     * discarded.
     */
    internal fun returnLease(
        queue: ConcurrentLinkedQueue<AdSource>,
        lease: CandidateLease<AdSource>,
        replacement: AdSource?,
    ): Boolean {
        if (!queue.offer(lease.ad)) {
            if (replacement != null) queue.offer(replacement)
            discardLease(lease)
            return false
        }
        if (!leaseRegistry.release(lease)) {
            removeCandidateIdentity(queue, lease.ad)
            if (replacement != null) queue.offer(replacement)
            lease.discard()
            return false
        }
        // Any state other than RETURNING here means the lease was changed concurrently, so the
        // enqueue is rolled back.
        if (lease.stateRef.compareAndSet(CandidateLeaseState.RETURNING, CandidateLeaseState.RETURNED)) {
            return true
        }
        removeCandidateIdentity(queue, lease.ad)
        if (replacement != null) queue.offer(replacement)
        lease.discard()
        return false
    }

    fun prepareAndShow(
        mediaId: String,
        activity: Activity,
        ext: Map<String, Any?>?,
        block: (success: Boolean, ad: AdSource?, error: JlAdException?) -> Unit
    ) {
        // The commit result is ignored: if the commit lost, tryShow's isCurrentTask check fails
        // and the show reports that the ad identity changed.
        val candidate = loadCandidate(mediaId, ext, AdCachePolicy.Companion.legacyReward(1))
        var directTask: ActiveRewardTask? = null
        if (candidate != null) {
            commitCandidate(candidate, null)
            directTask = candidate
        }
        tryShow(
            mediaId = mediaId,
            activity = activity,
            ext = ext,
            activeTask = directTask,
            retryCount = 0,
            preChecked = false,
            startAt = SystemClock.elapsedRealtime(),
            onResult = block
        )
    }

    /**
     * True when either an in-flight load or a tracker exists for the placement, whatever task it
     * belongs to.
     */
    fun hasPending(mediaId: String): Boolean = loadStates.containsKey(mediaId) || pendingLoads.containsKey(mediaId)

    // 快照与提交之间队列被改动时最多重试 3 次。
    fun returnLeaseToCache(lease: CandidateLease<AdSource>): Boolean {
        // Each attempt snapshots the queue under the monitor, evaluates readiness and eCPM outside
        // it because those calls reach into ad code, and then applies changes under the monitor
        // only if the queue still holds nothing outside the snapshot.
        val resources = lease.key
        var changed = false
        repeat(3) {
            // An expired, unready or stale lease gives up its registry hold and its ad's callbacks
            // at once.
            if (!isLeaseUsable(lease)) {
                releaseLeaseSafely(lease)
                return false
            }
            val queued = synchronized(this) {
                cacheQueues[resources]?.toList() ?: emptyList()
            }
            val now = SystemClock.elapsedRealtime()
            val snapshot = queued.mapIndexed { index, ad ->
                evaluateCandidate(ad, resources, index, now)
            }
            val snapshotIdentity = IdentityHashMap<AdSource, RewardCandidate>()
            snapshot.forEach { snapshotIdentity[it.ad] = it }
            val returned = evaluateCandidate(lease.ad, resources, Int.MAX_VALUE, now)
            if (!returned.ready) {
                releaseLeaseSafely(lease)
                return false
            }
            var result = LeaseReturnOutcome.DISCARDED
            val retiredAds = ArrayList<AdSource>()
            try {
                changed = false
                synchronized(this) {
                    // The placement no longer has this lease's task active, so the lease is
                    // discarded and the result stays DISCARDED.
                    val active = findActiveCandidate(lease)
                    if (active == null) {
                        discardLease(lease)
                        changed = false
                        return@synchronized
                    }
                    val queue = getDoneQueue(resources)
                    // Removes duplicates, any copy of the returned ad, and snapshot entries that
                    // are leased or not ready; leased ones leave the queue without release, while
                    // unleased unready ones are released after the monitor is dropped.
                    changed = dedupeQueue(queue)
                    if (removeCandidateIdentity(queue, lease.ad)) changed = true
                    for (candidate in snapshot) {
                        if (candidate.ad === lease.ad) continue
                        val leased = leaseRegistry.contains(candidate.ad)
                        if (candidate.ready && !leased) continue
                        if (removeCandidateIdentity(queue, candidate.ad)) {
                            if (!leased) addIfAbsent(retiredAds, candidate.ad)
                            changed = true
                        }
                    }
                    // 队列里出现快照之外的广告，说明期间有并发写入
                    if (queue.any { !snapshotIdentity.containsKey(it) }) {
                        result = LeaseReturnOutcome.RETRY
                        return@synchronized
                    }
                    val capacity = capacityFor(active.targetKey, active.policy)
                    var replacement: AdSource? = null
                    // When the queue is full, the returned ad must beat the lowest entry on eCPM,
                    // or tie it with a newer load. With capacity 2 and queued ads at 3.0 and 5.0,
                    // a returned 4.0 evicts the 3.0 ad, while a returned 2.0 gets the lease
                    // discarded.
                    if (queue.size >= capacity) {
                        val lowest = queue.mapNotNull { snapshotIdentity[it] }.minWithOrNull(
                            compareBy<RewardCandidate> { it.ecpm }.thenBy { it.loadedTimestamp }
                        )
                        if (lowest != null && (
                                returned.ecpm > lowest.ecpm ||
                                    (returned.ecpm == lowest.ecpm && returned.loadedTimestamp > lowest.loadedTimestamp)
                                )
                        ) {
                            // If the lowest ad already left the queue, the picture is stale and
                            // the attempt is retried.
                            if (!removeCandidateIdentity(queue, lowest.ad)) {
                                result = LeaseReturnOutcome.RETRY
                                return@synchronized
                            }
                            replacement = lowest.ad
                            changed = true
                        } else {
                            discardLease(lease)
                            result = LeaseReturnOutcome.DISCARDED
                            return@synchronized
                        }
                    }
                    if (returnLease(queue, lease, replacement)) {
                        // The evicted ad is released only when the return succeeded; on failure
                        // returnLease put it back into the queue.
                        if (replacement != null) addIfAbsent(retiredAds, replacement)
                        result = LeaseReturnOutcome.RETURNED
                        changed = true
                    } else {
                        result = LeaseReturnOutcome.DISCARDED
                    }
                    // Two-argument remove keeps a queue that another thread has already replaced.
                    if (queue.isEmpty()) {
                        cacheQueues.remove(resources, queue)
                    }
                }
            } finally {
                // Releasing retired ads and rewriting the eCPM happen outside the monitor, and the
                // finally also covers early exits from the locked block.
                retiredAds.forEach { it.release() }
                if (changed) {
                    updateCachedEcpmSafely()
                }
            }
            when (result) {
                LeaseReturnOutcome.RETURNED -> return true
                LeaseReturnOutcome.DISCARDED -> return false
                LeaseReturnOutcome.RETRY -> changed = false
            }
        }
        // All three attempts saw concurrent changes, so the lease and its ad are released.
        releaseLeaseSafely(lease)
        return false
    }

    /**
     * Puts back an ad obtained outside the lease path. An unclaimed ad is claimed for a freshly
     * reserved task key, and the ad's placement, the key's format and placement, and the current
     * generation must all match before it is stored.
     */
    fun returnAdToCache(mediaId: String, ad: AdSource): Boolean {
        val policy = AdCachePolicy.Companion.legacyReward(1)
        if (!isAdReadySafely(ad)) return false
        val resources = ad.claimKey ?: run {
            val ownerTask = loadCandidate(mediaId, null, policy) ?: return false
            if (!ad.claim(ownerTask.taskKey.compatibilityKey)) return false
            ownerTask.taskKey.compatibilityKey
        }
        if (ad.codeId != mediaId || resources.adFormat != AdCacheFormat.REWARD || resources.placementId != mediaId) return false
        synchronized(this) {
            if (resources.uidGeneration != generationCounter.get()) return false
            val targetKey = when (policy.policyKind) {
                AdCachePolicyKind.LEGACY_REWARD, AdCachePolicyKind.MODE4_REWARD -> legacyPolicy.recordTarget(policy, mediaId)
                else -> null
            } ?: return false
            val queue = getDoneQueue(resources)
            cleanExpiredAndKeepBest(queue)
            // The queue's contains uses equals, and an ad already queued counts as stored without
            // any change.
            if (queue.contains(ad)) return true
            val capacity = capacityFor(targetKey, policy)
            // Same replacement rule as storeTrackedAd: with capacity 1 and a queued ad at "2.5", a
            // returned ad also at "2.5" but loaded later replaces it, and the evicted ad is
            // released unless a lease holds it.
            val stored = if (queue.size < capacity) {
                queue.offer(ad)
            } else {
                val lowest = findLowestEcpmAd(queue)
                val newScore = parseEcpm(getBestEcpmSafely(ad))
                val oldScore = parseEcpm(lowest?.let { getBestEcpmSafely(it) })
                lowest != null &&
                    (newScore > oldScore || (newScore == oldScore && ad.timestamp > lowest.timestamp)) &&
                    queue.remove(lowest).also { if (it && !leaseRegistry.contains(lowest)) lowest.release() } &&
                    queue.offer(ad)
            }
            if (stored) {
                updateCachedEcpm(queue)
            }
            return stored
        }
    }

    // 优先使用缓存队列；同一任务仍在预加载时每 120ms 重新检查，否则直接加载。
    internal fun tryShow(
        mediaId: String,
        activity: Activity,
        ext: Map<String, Any?>?,
        activeTask: ActiveRewardTask?,
        retryCount: Int,
        preChecked: Boolean,
        startAt: Long,
        onResult: (success: Boolean, ad: AdSource?, error: JlAdException?) -> Unit
    ) {
        // The checks run in order: activity alive, task still current, retry count under 3; then a
        // queued ad, then waiting on a preload of the same task, then a direct load.
        if (!isActivityAlive(activity)) {
            RewardCallbacks.dispatchFailure(-1, "广告页面已关闭", onResult, false, null)
            return
        }
        if (activeTask != null && !isCurrentTask(mediaId, activeTask.taskKey)) {
            RewardCallbacks.dispatchFailure(-1, "广告身份已变更，请重试", onResult, false, null)
            return
        }
        // retryCount grows by one on each recursive call made when a polled ad is missing or not
        // ready, so at most three such polls are made.
        if (retryCount >= 3) {
            RewardCallbacks.dispatchFailure(-1, "缓存广告无效，重试次数超过限制", onResult, false, null)
            return
        }
        val queue = activeTask?.let { cacheQueues[it.taskKey.compatibilityKey] }
        if (queue != null && !queue.isEmpty()) {
            // pollBestAd purges unready ads under the monitor, but readiness is checked again
            // because it can change after the poll.
            val ad = pollBestAd(queue)
            if (ad != null && isAdReadySafely(ad)) {
                onResult(true, ad, null)
            } else {
                tryShow(mediaId, activity, ext, activeTask, retryCount + 1, preChecked, startAt, onResult)
            }
            return
        }
        if (activeTask != null) {
            val loadingTaskKey = loadStates[mediaId]?.sourceTask?.taskKey
            val trackedTaskKey = pendingLoads[mediaId]?.sourceTask?.taskKey
            // Only a preload or tracker belonging to this same task makes the show wait 120 ms
            // through MediaRewardTask; a load owned by another task does not hold it back.
            if (loadingTaskKey == activeTask.taskKey || trackedTaskKey == activeTask.taskKey) {
                val scheduled = mainHandler.postDelayed(
                    MediaRewardTask(mediaId, activity, ext, activeTask, retryCount, startAt, onResult),
                    120L,
                )
                if (!scheduled) {
                    RewardCallbacks.dispatchFailure(-1, "广告预加载等待调度失败", onResult, false, null)
                }
                return
            }
        }
        // With preChecked set, the caller has already waited on the preload, so the show fails
        // here instead of starting a direct load.
        if (preChecked) {
            RewardCallbacks.dispatchFailure(-1, "广告预加载未返回可用广告", onResult, false, null)
            return
        }
        // A direct load is about to start for this task, so its pending cache retries and rechecks
        // are cancelled.
        if (activeTask != null) {
            cancelTask(activeTask.taskKey, mediaId, retryTasks)
            cancelTask(activeTask.taskKey, mediaId, guardRetryTasks)
        }
        // The object timeout comes from the task policy's fallback setting, or 45 000 ms when no
        // task is given.
        val timeoutMs = activeTask?.policy?.fallbackPolicy?.objectTimeoutMs ?: 45_000L
        val ad = AdSource.createForDirect(mediaId, ext, timeoutMs)
        // The flag is shared by the poller and the direct callback.
        val completed = AtomicBoolean(false)
        if (activeTask != null) {
            // Claiming binds the direct ad to the task's compatibility key, so later key checks
            // accept it.
            ad.claim(activeTask.taskKey.compatibilityKey)
        }
        val poller = RewardAdPoller(completed, activeTask, mediaId, onResult, activity, startAt)
        ad.config = DirectRewardCallback(
            ad,
            poller,
            completed,
            startAt,
            onResult,
            activeTask,
            mediaId,
            activity,
            ext
        )
        // The poller is posted only when there is a task for it to compare against.
        if (activeTask != null) {
            mainHandler.postDelayed(poller, 120L)
        }
        ad.load(activity)
    }

    /**
     * Reserves a task key and records a target only for the legacy and MODE4 reward kinds; other
     * kinds give null. Reserving also raises the global generation to the key's uid generation,
     * which may sweep other generations' state, and any runtime or linkage failure gives null.
     */
    internal fun loadCandidate(
        mediaId: String,
        ext: Map<String, Any?>?,
        policy: AdCachePolicy
    ): ActiveRewardTask? = try {
        val taskKey = cacheManager.reserveEntry(policy, AdCacheFormat.REWARD, mediaId, KvStore.getUid(), ext)
        val targetKey = when (policy.policyKind) {
            AdCachePolicyKind.LEGACY_REWARD, AdCachePolicyKind.MODE4_REWARD -> legacyPolicy.recordTarget(policy, mediaId)
            else -> null
        }
        if (targetKey == null) {
            null
        } else {
            invalidateGeneration(taskKey.compatibilityKey.uidGeneration)
            ActiveRewardTask(taskKey, policy, targetKey)
        }
    } catch (e: RuntimeException) {
        null
    } catch (e: LinkageError) {
        null
    }

    /**
     * Installs task as the placement's active task. An already-active identical key gives true; a
     * stale uid generation or an active task with a higher modeGeneration gives false, so with an
     * active modeGeneration of 4, a task with 3 is refused.
     */
    internal fun commitCandidate(
        task: ActiveRewardTask,
        isGenerationCurrent: (() -> Boolean)?,
    ): Boolean {
        val mediaId = task.taskKey.compatibilityKey.placementId
        synchronized(this) {
            if (task.taskKey.compatibilityKey.uidGeneration != generationCounter.get()) return false
            if (isGenerationCurrent != null && !isGenerationCurrentSafely(isGenerationCurrent)) return false
            val current = activeCandidates[mediaId]
            if (current?.taskKey == task.taskKey) return true
            if (current != null && current.taskKey.modeGeneration > task.taskKey.modeGeneration) return false
            // With a caller check present, a newer task waiting in a load, tracker or retry map
            // also blocks the commit, and the caller's check is re-run just before installing.
            if (isGenerationCurrent != null && hasNewerCandidate(mediaId, task.taskKey)) return false
            if (isGenerationCurrent != null && !isGenerationCurrentSafely(isGenerationCurrent)) return false
            activeCandidates[mediaId] = task
            // 取消属于其它任务的待执行重试
            val retry = retryTasks[mediaId]
            if (retry != null && retry.taskKey != task.taskKey) {
                cancelTask(retry.taskKey, mediaId, retryTasks)
            }
            val guardRetry = guardRetryTasks[mediaId]
            if (guardRetry != null && guardRetry.taskKey != task.taskKey) {
                cancelTask(guardRetry.taskKey, mediaId, guardRetryTasks)
            }
            return true
        }
    }

    // 快照与提交之间队列被改动时最多重试 3 次。
    internal fun takeLease(
        resources: AdCacheCompatibilityKey,
        isGenerationCurrent: (() -> Boolean)?,
        reporter: RewardReporter?,
    ): CandidateLease<AdSource>? {
        repeat(3) {
            // The snapshot is empty, which ends the call, when the key's generation is stale or
            // the caller's check fails.
            val queued = synchronized(this) {
                if (resources.uidGeneration != generationCounter.get()) emptyList()
                else if (isGenerationCurrent != null && !isGenerationCurrentSafely(isGenerationCurrent)) emptyList()
                else cacheQueues[resources]?.toList() ?: emptyList()
            }
            if (queued.isEmpty()) return null
            val now = SystemClock.elapsedRealtime()
            // Evaluation calls into ad code and runs without the monitor held.
            val evaluated = queued.mapIndexed { index, ad ->
                evaluateCandidate(ad, resources, index, now)
            }
            val evaluatedIdentity = IdentityHashMap<AdSource, Unit>()
            evaluated.forEach { evaluatedIdentity[it.ad] = Unit }
            // Ready ads are tried by highest eCPM, then newest load, then queue position: entries
            // (5.0, t=100, index 1), (5.0, t=200, index 0) and (3.0) are tried as the t=200 ad,
            // the t=100 ad, then the 3.0 ad.
            val preferred = evaluated
                .filter { it.ready }
                .sortedWith(
                    compareByDescending<RewardCandidate> { it.ecpm }
                        .thenByDescending { it.loadedTimestamp }
                        .thenBy { it.index }
                )
            val retiredAds = ArrayList<AdSource>()
            // 丢弃原因：1 过期，2 广告未就绪，3 已被租出
            val dropReports: ArrayList<Pair<Int, Long?>>? = if (reporter != null) ArrayList() else null
            var changed = false
            var leaseConflict = false
            var staleSnapshot = false
            var taken: CandidateLease<AdSource>? = null
            try {
                synchronized(this) {
                    if (resources.uidGeneration != generationCounter.get()) return@synchronized
                    if (isGenerationCurrent != null && !isGenerationCurrentSafely(isGenerationCurrent)) return@synchronized
                    val queue = cacheQueues[resources] ?: return@synchronized
                    // Unready snapshot entries leave the queue; leased ones are only dropped and
                    // reported with reason 3, while unleased ones are released after the monitor
                    // and reported as expired or not ready.
                    changed = dedupeQueue(queue)
                    for (candidate in evaluated) {
                        if (candidate.ready) continue
                        val leased = leaseRegistry.contains(candidate.ad)
                        if (removeCandidateIdentity(queue, candidate.ad)) {
                            if (leased) {
                                dropReports?.add(Pair(3, ageOf(candidate.loadedTimestamp, now)))
                            } else {
                                addIfAbsent(retiredAds, candidate.ad)
                                if (candidate.expired) {
                                    dropReports?.add(Pair(1, ageOf(candidate.loadedTimestamp, now)))
                                } else if (candidate.matches && !candidate.adReady) {
                                    dropReports?.add(Pair(2, ageOf(candidate.loadedTimestamp, now)))
                                }
                            }
                            changed = true
                        }
                    }
                    // An ad outside the snapshot means another thread added to the queue, so the
                    // attempt is retried with a fresh snapshot.
                    if (queue.any { !evaluatedIdentity.containsKey(it) }) {
                        staleSnapshot = true
                        return@synchronized
                    }
                    for (candidate in preferred) {
                        val ad = candidate.ad
                        // Candidates that another thread already removed are skipped.
                        if (!containsCandidate(queue, ad)) continue
                        if (leaseRegistry.contains(ad)) {
                            if (removeCandidateIdentity(queue, ad)) {
                                dropReports?.add(Pair(3, ageOf(ad.timestamp, now)))
                                changed = true
                            }
                            continue
                        }
                        // The placement, claim and expiry are checked again at the current time;
                        // readiness is checked once more through isLeaseUsable after the monitor
                        // is dropped.
                        if (ad.codeId == resources.placementId && ad.claimKey == resources &&
                            !isExpired(ad.timestamp, SystemClock.elapsedRealtime())
                        ) {
                            if (!removeCandidateIdentity(queue, ad)) continue
                            changed = true
                            // If lease creation throws, the ad is already out of the queue, so it
                            // is released in the finally and the exception propagates.
                            val lease = try {
                                CandidateLease.create(ad, resources)
                            } catch (e: RuntimeException) {
                                addIfAbsent(retiredAds, ad)
                                throw e
                            }
                            if (leaseRegistry.tryAcquire(lease)) {
                                taken = lease
                                break
                            }
                            // Another holder won this ad; it stays out of the queue and the next
                            // preferred candidate is tried.
                            leaseConflict = true
                            continue
                        }
                        if (removeCandidateIdentity(queue, ad)) {
                            addIfAbsent(retiredAds, ad)
                            changed = true
                        }
                    }
                    if (queue.isEmpty()) {
                        cacheQueues.remove(resources, queue)
                    } else if (taken == null && queue.any { !evaluatedIdentity.containsKey(it) }) {
                        staleSnapshot = true
                    }
                }
            } finally {
                retiredAds.forEach { it.release() }
                if (changed) updateCachedEcpmSafely()
                dropReports?.forEach { (reason, ageMs) ->
                    reportDroppedSafely(reporter, reason, ageMs)
                }
                if (leaseConflict && reporter != null) {
                    try {
                        // A lease conflict is reported once per attempt, after the monitor is
                        // dropped.
                        reporter.reportConflict(1, 1, 1)
                    } catch (e: RuntimeException) {
                    } catch (e: LinkageError) {
                    }
                }
            }
            val lease = taken
            if (lease != null) {
                // A lease that fails the final checks is consumed, and the loop starts another
                // attempt.
                val usable = isLeaseUsable(lease)
                val current = synchronized(this) { isLeaseCurrent(lease) }
                if (usable && current) return lease
                consumeLease(lease)
            } else if (!staleSnapshot) {
                return null
            }
        }
        return null
    }

    /**
     * A null taskKey matches any task for the placement. The task's cancel() must succeed, so a
     * task already running or finished stays in the map, and a cancelled one loses its posted
     * callback.
     */
    internal fun cancelTask(
        taskKey: AdCacheTaskKey?,
        mediaId: String,
        tasks: ConcurrentHashMap<String, PendingTask>,
    ): Boolean {
        val task = tasks[mediaId] ?: return false
        if (taskKey != null && task.taskKey != taskKey) return false
        if (!task.cancel()) return false
        tasks.remove(mediaId, task)
        task.scheduledTask?.let { mainHandler.removeCallbacks(it) }
        task.clear()
        return true
    }

    /** Runs a scheduled task's action once, if it is still pending and its task still current. */
    internal fun deliverPending(task: PendingTask, tasks: ConcurrentHashMap<String, PendingTask>, mediaId: String) {
        var pendingAction: (() -> Unit)? = null
        // Taking the action under the task's lock pairs with scheduleTask swapping the action
        // under the same lock, so exactly one of the old and new actions is taken.
        synchronized(task) {
            if (task.state.compareAndSet(PendingTaskState.PENDING, PendingTaskState.RUNNING)) {
                pendingAction = task.action
                task.action = null
            }
        }
        val runAction = pendingAction ?: return
        // Removed before running, so a follow-up that the action schedules for the same placement
        // keeps its new entry.
        tasks.remove(mediaId, task)
        try {
            // 只执行仍属于当前逻辑身份的任务
            if (isCurrentCandidate(mediaId, task.taskKey)) {
                runAction()
            }
        } finally {
            // Reaches FINISHED even when the action throws or is skipped as stale.
            task.state.compareAndSet(PendingTaskState.RUNNING, PendingTaskState.FINISHED)
            task.clear()
        }
    }

    /**
     * Keeps one scheduled task per placement in the given map. A still-pending task with the same
     * key just takes the new action and keeps its original timer; any other previous task is
     * cancelled and removed, and the insert is tried again.
     */
    internal fun scheduleTask(
        tasks: ConcurrentHashMap<String, PendingTask>,
        mediaId: String,
        taskKey: AdCacheTaskKey,
        delayMs: Long,
        action: () -> Unit,
    ) {
        val task = PendingTask(taskKey, action)
        val runnable = Runnable { deliverPending(task, tasks, mediaId) }
        task.scheduledTask = runnable
        synchronized(this) {
            // Nothing is scheduled unless taskKey is the placement's active task.
            if (!isCurrentPlacement(mediaId, taskKey)) {
                task.cancel()
                task.clear()
                return
            }
            while (true) {
                val previous = tasks.putIfAbsent(mediaId, task) ?: break
                if (previous.taskKey == taskKey) {
                    // 同一任务尚未执行时只替换其动作
                    val replaced = synchronized(previous) {
                        if (previous.state.get() != PendingTaskState.PENDING) {
                            false
                        } else {
                            previous.action = action
                            true
                        }
                    }
                    if (replaced) {
                        task.clear()
                        return
                    }
                }
                if (previous.cancel()) {
                    previous.scheduledTask?.let { mainHandler.removeCallbacks(it) }
                    previous.clear()
                }
                tasks.remove(mediaId, previous)
            }
        }
        // A failed post cancels and removes the new task.
        if (!mainHandler.postDelayed(runnable, delayMs)) {
            if (task.cancel()) tasks.remove(mediaId, task)
            task.clear()
            return
        }
        // A task cancelled between insertion and posting has its callback removed again.
        if (task.state.get() != PendingTaskState.PENDING) {
            mainHandler.removeCallbacks(runnable)
        }
    }

    /**
     * An ad is ready when it belongs to the placement, carries this claim, has not expired and
     * reports ready; its readiness is not queried once the match or expiry check fails, and
     * unready ads get an eCPM of 0.
     */
    internal fun evaluateCandidate(
        ad: AdSource,
        resources: AdCacheCompatibilityKey,
        index: Int,
        now: Long,
    ): RewardCandidate {
        val loadedTimestamp = ad.timestamp
        val matches = ad.codeId == resources.placementId && ad.claimKey == resources
        val expired = isExpired(loadedTimestamp, now)
        val adReady = matches && !expired && isAdReadySafely(ad)
        val ready = matches && !expired && adReady
        return RewardCandidate(
            ad,
            index,
            ready,
            matches,
            expired,
            adReady,
            if (ready) parseEcpm(getBestEcpmSafely(ad)) else 0F,
            loadedTimestamp,
        )
    }

    internal fun isCurrentTask(mediaId: String, taskKey: AdCacheTaskKey): Boolean {
        // Combines the generation check with the active-task match; isReadyFor checks the same two
        // facts in the opposite order.
        return taskKey.compatibilityKey.uidGeneration == generationCounter.get() && isCurrentCandidate(mediaId, taskKey)
    }

    internal fun isReadyFor(mediaId: String, taskKey: AdCacheTaskKey): Boolean {
        return taskKey.compatibilityKey.uidGeneration == generationCounter.get() &&
            activeCandidates[mediaId]?.taskKey == taskKey
    }

    internal fun isCurrentCandidate(mediaId: String, taskKey: AdCacheTaskKey): Boolean =
        activeCandidates[mediaId]?.taskKey == taskKey

    /**
     * True when any in-flight load, tracker, retry or recheck for the placement carries a higher
     * modeGeneration than taskKey.
     */
    internal fun hasNewerCandidate(mediaId: String, taskKey: AdCacheTaskKey): Boolean {
        val generation = taskKey.modeGeneration
        loadStates[mediaId]?.sourceTask?.taskKey?.let { if (it.modeGeneration > generation) return true }
        pendingLoads[mediaId]?.sourceTask?.taskKey?.let { if (it.modeGeneration > generation) return true }
        retryTasks[mediaId]?.taskKey?.let { if (it.modeGeneration > generation) return true }
        guardRetryTasks[mediaId]?.taskKey?.let { if (it.modeGeneration > generation) return true }
        return false
    }

    internal fun isCurrentPlacement(mediaId: String, taskKey: AdCacheTaskKey): Boolean =
        activeCandidates[mediaId]?.taskKey == taskKey

    /**
     * The caller's generation check is re-run before each step; the commit result is ignored
     * because ensureCached returns early unless the task is the placement's active one.
     */
    @Synchronized
    fun cacheAdWithPolicy(
        mediaId: String,
        context: Context,
        ext: Map<String, Any?>?,
        policy: AdCachePolicy,
        isGenerationCurrent: () -> Boolean,
    ) {
        if (!isGenerationCurrentSafely(isGenerationCurrent)) return
        val task = loadCandidate(mediaId, ext, policy) ?: return
        if (!isGenerationCurrentSafely(isGenerationCurrent)) return
        commitCandidate(task, null)
        if (!isGenerationCurrentSafely(isGenerationCurrent)) return
        ensureCached(mediaId, context, ext, task, 0)
    }

    internal fun ensureCached(
        mediaId: String,
        context: Context,
        ext: Map<String, Any?>?,
        activeTask: ActiveRewardTask,
        retryCount: Int
    ) {
        if (!isCurrentCandidate(mediaId, activeTask.taskKey)) return
        if (!isActivityAlive(context)) return
        val capacity = capacityFor(activeTask.targetKey, activeTask.policy)
        // countCached purges expired and unready ads first, so only usable ads count toward
        // capacity.
        if (countCached(activeTask.taskKey.compatibilityKey) >= capacity) return
        val timeout = activeTask.policy.managerGuard
        val objectTimeoutMs = timeout.objectTimeoutMs
        val guardTimeoutMs = timeout.managerGuardTimeoutMs
        // A load needs a guard timeout longer than the object timeout: an object timeout of 30 000
        // ms with a guard of 30 000 ms starts no load.
        if (guardTimeoutMs == null || guardTimeoutMs <= objectTimeoutMs) return
        // A tracker takes precedence over an in-flight load when deciding who holds the placement.
        val trackedTaskKey = pendingLoads[mediaId]?.sourceTask?.taskKey
        val block = if (trackedTaskKey != null) {
            if (trackedTaskKey == activeTask.taskKey) PlacementLoadBlock.SAME_TASK else PlacementLoadBlock.DIFFERENT_TASK
        } else {
            val loadingTask = loadStates[mediaId]?.sourceTask
            if (loadingTask != null) {
                if (loadingTask.taskKey == activeTask.taskKey) PlacementLoadBlock.SAME_TASK else PlacementLoadBlock.DIFFERENT_TASK
            } else {
                PlacementLoadBlock.NONE
            }
        }
        when (block) {
            PlacementLoadBlock.SAME_TASK -> return
            PlacementLoadBlock.DIFFERENT_TASK -> {
                // A holder from a different task causes a delayed recheck in MODE4 and nothing
                // otherwise.
                scheduleMode4SingleFlightRecheck(mediaId, context, ext, activeTask, retryCount)
                return
            }
            PlacementLoadBlock.NONE -> Unit
        }
        // Only MODE4 re-enters ensureCached once the guard timer ends a load, with the same
        // retryCount; the weak reference keeps the pending action from holding the context alive.
        val guardRetry: (() -> Unit)? = if (activeTask.policy.policyKind == AdCachePolicyKind.MODE4_REWARD) {
            val contextRef = WeakReference(context)
            val action: () -> Unit = {
                contextRef.get()?.let { ensureCached(mediaId, it, ext, activeTask, retryCount) }
            }
            action
        } else {
            null
        }
        val task = CacheLoadTask(activeTask)
        val attempt = run {
            // The load slot is claimed under the monitor; a slot held by another task's tracker or
            // load marks the attempt stale so MODE4 rechecks later.
            synchronized(this) {
                if (!isCurrentPlacement(mediaId, activeTask.taskKey)) return@run AttemptResult()
                val tracker = pendingLoads[mediaId]
                if (tracker != null) {
                    return@run AttemptResult(stale = tracker.sourceTask.taskKey != activeTask.taskKey)
                }
                val concurrent = loadStates.putIfAbsent(mediaId, task)
                if (concurrent != null) {
                    return@run AttemptResult(stale = concurrent.sourceTask.taskKey != activeTask.taskKey)
                }
            }
            // 加载超过守护时长仍未结束时结束本次加载
            val guardRunnable = Runnable {
                if (isActiveLoad(mediaId, task)) {
                    finishLoad(mediaId, task)
                    guardRetry?.invoke()
                }
            }
            task.scheduledTask = guardRunnable
            // When the guard timer cannot be posted, the slot is expired, removed and stripped of
            // its owner, and no load starts.
            if (!mainHandler.postDelayed(guardRunnable, guardTimeoutMs)) {
                if (task.expire()) {
                    loadStates.remove(mediaId, task)
                    task.detachOwner()
                }
                task.ownerRef.getAndSet(null)?.clear()
                task.scheduledTask = null
                AttemptResult()
            } else {
                AttemptResult(task = task)
            }
        }
        val activeLoad = attempt.task ?: run {
            if (attempt.stale) {
                scheduleMode4SingleFlightRecheck(mediaId, context, ext, activeTask, retryCount)
            }
            return
        }
        val requestAt = SystemClock.elapsedRealtime()
        // A RuntimeException while creating the ad goes through failure handling and may retry,
        // while a LinkageError ends the load and cancels the task's pending retry.
        val ad = try {
            AdSource.createForPreload(mediaId, ext, objectTimeoutMs)
        } catch (error: RuntimeException) {
            if (isActiveLoad(mediaId, activeLoad)) {
                finishLoad(mediaId, activeLoad)
                val exception = JlAdException(-1, "ad_object_creation_failed")
                exception.initCause(error)
                handleFailedLoad(mediaId, context, ext, activeTask, retryCount, exception)
            }
            return
        } catch (error: LinkageError) {
            if (isActiveLoad(mediaId, activeLoad)) {
                finishLoad(mediaId, activeLoad)
                cancelTask(activeTask.taskKey, mediaId, retryTasks)
            }
            return
        }
        // An ad that refuses this task's claim ends the load without any retry.
        if (!ad.claim(activeTask.taskKey.compatibilityKey)) {
            if (isActiveLoad(mediaId, activeLoad)) {
                finishLoad(mediaId, activeLoad)
            }
            return
        }
        ad.config = CacheLoadCallback(
            ad,
            mediaId,
            activeLoad,
            context,
            ext,
            activeTask,
            retryCount,
            requestAt,
        )
        // The owner is recorded and the state checked again, so a guard timeout landing in between
        // is seen; in that case the owner reference is cleared and the load is not started.
        if (activeLoad.state.get() == CacheLoadState.ACTIVE) {
            val ownerRef = WeakReference(ad)
            activeLoad.ownerRef.set(ownerRef)
            if (activeLoad.state.get() == CacheLoadState.ACTIVE) {
                try {
                    // Exceptions from load are handled like creation failures, after dropping the
                    // callback.
                    ad.load(context)
                } catch (error: RuntimeException) {
                    ad.config = null
                    if (isActiveLoad(mediaId, activeLoad)) {
                        finishLoad(mediaId, activeLoad)
                        val exception = JlAdException(-1, error.message ?: "runtime_error")
                        exception.initCause(error)
                        handleFailedLoad(mediaId, context, ext, activeTask, retryCount, exception)
                    }
                } catch (error: LinkageError) {
                    ad.config = null
                    if (isActiveLoad(mediaId, activeLoad)) {
                        finishLoad(mediaId, activeLoad)
                        cancelTask(activeTask.taskKey, mediaId, retryTasks)
                    }
                }
                return
            }
            if (activeLoad.ownerRef.compareAndSet(ownerRef, null)) {
                ownerRef.clear()
            }
        }
        // The load never started, so the callback is dropped.
        ad.config = null
    }

    internal fun scheduleMode4SingleFlightRecheck(
        mediaId: String,
        context: Context,
        ext: Map<String, Any?>?,
        activeTask: ActiveRewardTask,
        retryCount: Int,
    ) {
        // Only MODE4 tasks that are still active for the placement get a recheck, scheduled in
        // guardRetryTasks after 750 ms with the same retryCount.
        if (activeTask.policy.policyKind != AdCachePolicyKind.MODE4_REWARD ||
            !isCurrentCandidate(mediaId, activeTask.taskKey)
        ) {
            return
        }
        val contextRef = WeakReference(context)
        scheduleTask(guardRetryTasks, mediaId, activeTask.taskKey, RETRY_DELAY_MS) {
            contextRef.get()?.let { ensureCached(mediaId, it, ext, activeTask, retryCount) }
        }
    }

    /**
     * The map check is by identity and the state move is a compare-and-set, so exactly one caller
     * gets to finish a given load.
     */
    internal fun isActiveLoad(mediaId: String, task: CacheLoadTask): Boolean {
        return loadStates[mediaId] === task &&
            task.state.compareAndSet(CacheLoadState.ACTIVE, CacheLoadState.COMPLETING)
    }

    /**
     * Runs only for the winner of isActiveLoad; it cancels the guard timer, detaches the owner and
     * frees the placement's slot.
     */
    internal fun finishLoad(mediaId: String, task: CacheLoadTask) {
        if (!task.state.compareAndSet(CacheLoadState.COMPLETING, CacheLoadState.FINISHED)) return
        task.scheduledTask?.let { mainHandler.removeCallbacks(it) }
        task.detachOwner()
        loadStates.remove(mediaId, task)
        task.ownerRef.getAndSet(null)?.clear()
        task.scheduledTask = null
    }

    internal fun expireTracker(mediaId: String, tracker: CacheLoadTracker, code: Int) {
        // markExpired succeeds once, and the callback is taken with getAndSet, so a tracker
        // reports its terminal code at most once.
        if (!tracker.markExpired()) return
        pendingLoads.remove(mediaId, tracker)
        tracker.scheduledAction?.let { mainHandler.removeCallbacks(it) }
        tracker.detachAd()
        val callback = tracker.terminalCallback.getAndSet(null)
        tracker.release()
        invokeTerminalCallback(callback, code)
    }

    /**
     * Exceptions thrown by the callback are swallowed so tracker cleanup is not interrupted.
     */
    internal fun invokeTerminalCallback(callback: ((Int) -> Unit)?, code: Int) {
        if (callback == null) return
        try {
            callback(code)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    internal fun dispatchTrackedLoadResult(mediaId: String, tracker: CacheLoadTracker, ad: AdSource, success: Boolean) {
        // On the main thread the result completes at once; otherwise it is posted, and a failed
        // post expires the tracker with code 5.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            completeTrackedLoad(mediaId, tracker, ad, success)
            return
        }
        if (!mainHandler.post { completeTrackedLoad(mediaId, tracker, ad, success) }) {
            expireTracker(mediaId, tracker, 5)
        }
    }

    // 结果码：4 已入缓存，5 未入缓存，7 任务已失效
    internal fun completeTrackedLoad(mediaId: String, tracker: CacheLoadTracker, ad: AdSource, success: Boolean) {
        // The compare-and-set lets exactly one completion or expiry finish the tracker.
        if (!tracker.state.compareAndSet(CacheLoadState.ACTIVE, CacheLoadState.COMPLETING)) return
        tracker.scheduledAction?.let { mainHandler.removeCallbacks(it) }
        var resultCode = 5
        var stored = false
        try {
            if (tracker.checkGeneration() && isCurrentTask(mediaId, tracker.sourceTask.taskKey)) {
                if (success) {
                    stored = storeTrackedAd(mediaId, tracker, ad)
                    if (stored) {
                        resultCode = 4
                    } else if (!tracker.checkGeneration() || !isCurrentTask(mediaId, tracker.sourceTask.taskKey)) {
                        resultCode = 7
                    }
                }
            } else {
                resultCode = 7
            }
        } catch (error: RuntimeException) {
            // 失败时仍按当前结果码结束追踪
        } catch (error: LinkageError) {
            // 同上
        } catch (error: Throwable) {
            tracker.finish()
            tracker.detachAd()
            pendingLoads.remove(mediaId, tracker)
            val callback = tracker.terminalCallback.getAndSet(null)
            tracker.release()
            invokeTerminalCallback(callback, 5)
            throw error
        }
        tracker.finish()
        tracker.detachAd()
        pendingLoads.remove(mediaId, tracker)
        val callback = tracker.terminalCallback.getAndSet(null)
        tracker.release()
        invokeTerminalCallback(callback, resultCode)
        // A stored ad for a still-current task makes its pending retries and rechecks unnecessary.
        if (stored && isCurrentTask(mediaId, tracker.sourceTask.taskKey)) {
            cancelTask(tracker.sourceTask.taskKey, mediaId, retryTasks)
            cancelTask(tracker.sourceTask.taskKey, mediaId, guardRetryTasks)
        }
    }

    /**
     * Stores a loaded ad into the active task's queue only if the tracker's task is still active
     * and current, using the same eviction rule as returnAdToCache. It gives whether the ad is in
     * the queue afterwards and rewrites the stored eCPM even when nothing changed.
     */
    internal fun storeTrackedAd(mediaId: String, tracker: CacheLoadTracker, ad: AdSource): Boolean {
        if (!isAdReadySafely(ad)) return false
        synchronized(this) {
            val active = activeCandidates[mediaId] ?: return false
            val taskKey = tracker.sourceTask.taskKey
            if (taskKey.compatibilityKey.uidGeneration != generationCounter.get() || taskKey != active.taskKey) {
                return false
            }
            val queue = getDoneQueue(active.taskKey.compatibilityKey)
            cleanExpiredAndKeepBest(queue)
            if (!queue.contains(ad)) {
                val capacity = capacityFor(active.targetKey, active.policy)
                if (queue.size < capacity) {
                    queue.offer(ad)
                } else {
                    val lowest = findLowestEcpmAd(queue)
                    val newScore = parseEcpm(getBestEcpmSafely(ad))
                    val oldScore = parseEcpm(lowest?.let { getBestEcpmSafely(it) })
                    if (lowest != null &&
                        (newScore > oldScore || (newScore == oldScore && ad.timestamp > lowest.timestamp)) &&
                        queue.remove(lowest)
                    ) {
                        if (!leaseRegistry.contains(lowest)) lowest.release()
                        queue.offer(ad)
                    }
                }
            }
            updateCachedEcpm(queue)
            return queue.contains(ad)
        }
    }

    internal fun handleFailedLoad(
        mediaId: String,
        context: Context,
        ext: Map<String, Any?>?,
        activeTask: ActiveRewardTask,
        retryCount: Int,
        error: JlAdException
    ) {
        val policy = activeTask.policy
        // Delays are indexed by attempt; with delays [1000, 3000], retryCount 0 gives 1000 and
        // retryCount 2 gives null, which stops retrying.
        val retryDelays = policy.overlapPolicy.delays
        val resolution = when (policy.policyKind) {
            AdCachePolicyKind.LEGACY_REWARD -> {
                // The legacy kind checks error codes before causes, treats an empty message as
                // non-retryable and defaults unmatched messages to NON_RETRYABLE.
                val failureClass = when {
                    nonRetryableErrorCodes.contains(error.code) ||
                        causeMatches({ it is IllegalArgumentException || it is SecurityException }, error) ->
                        CacheFailureClass.NON_RETRYABLE
                    causeMatches({ it is IOException || it is TimeoutException }, error) ->
                        CacheFailureClass.TRANSIENT_NETWORK
                    else -> {
                        val normalizedError = error.msg?.lowercase(Locale.US) ?: ""
                        when {
                            normalizedError.isEmpty() -> CacheFailureClass.NON_RETRYABLE
                            normalizedError.contains("no fill") ||
                                normalizedError.contains("no ad") ||
                                normalizedError.contains("don't retry") ||
                                normalizedError.contains("frequency") ||
                                normalizedError.contains("price") ||
                                normalizedError.contains("无填充") ||
                                normalizedError.contains("无广告") ||
                                normalizedError.contains("频控") ||
                                normalizedError.contains("价格") ||
                                normalizedError.contains("收益") -> CacheFailureClass.NON_RETRYABLE
                            normalizedError.contains("timeout") ||
                                normalizedError.contains("timed out") ||
                                normalizedError.contains("network") ||
                                normalizedError.contains("connect") ||
                                normalizedError.contains("socket") ||
                                normalizedError.contains("dns") ||
                                normalizedError.contains("超时") ||
                                normalizedError.contains("网络") ||
                                normalizedError.contains("连接") -> CacheFailureClass.TRANSIENT_NETWORK
                            else -> CacheFailureClass.NON_RETRYABLE
                        }
                    }
                }
                CacheRetryResolution(
                    failureClass,
                    if (failureClass == CacheFailureClass.TRANSIENT_NETWORK) retryDelays.getOrNull(retryCount) else null
                )
            }
            AdCachePolicyKind.MODE4_REWARD -> {
                // MODE4 checks causes first, also counting IllegalStateException as non-retryable,
                // and defaults unmatched messages to UNKNOWN.
                val failureClass = when {
                    causeMatches(
                        { it is IllegalArgumentException || it is IllegalStateException || it is SecurityException },
                        error
                    ) -> CacheFailureClass.NON_RETRYABLE
                    nonRetryableErrorCodes.contains(error.code) -> CacheFailureClass.NON_RETRYABLE
                    causeMatches({ it is IOException || it is TimeoutException }, error) ->
                        CacheFailureClass.TRANSIENT_NETWORK
                    else -> {
                        val normalizedError = error.msg?.lowercase(Locale.US) ?: ""
                        when {
                            normalizedError.contains("no fill") ||
                                normalizedError == "no ad" ||
                                normalizedError.contains("no ads") ||
                                normalizedError.contains("no ad available") ||
                                normalizedError.contains("no available ad") ||
                                normalizedError.contains("no inventory") ||
                                normalizedError.contains("don't retry") ||
                                normalizedError.contains("frequency") ||
                                normalizedError.contains("price") ||
                                normalizedError.contains("无填充") ||
                                normalizedError.contains("无广告") ||
                                normalizedError.contains("频控") ||
                                normalizedError.contains("价格") ||
                                normalizedError.contains("收益") -> CacheFailureClass.NON_RETRYABLE
                            normalizedError.contains("timeout") ||
                                normalizedError.contains("timed out") ||
                                normalizedError.contains("network") ||
                                normalizedError.contains("connect") ||
                                normalizedError.contains("socket") ||
                                normalizedError.contains("dns") ||
                                normalizedError.contains("resolve host") ||
                                normalizedError.contains("unknown host") ||
                                normalizedError.contains("no address associated with hostname") ||
                                normalizedError.contains("超时") ||
                                normalizedError.contains("网络") ||
                                normalizedError.contains("连接") ||
                                normalizedError.contains("域名解析") -> CacheFailureClass.TRANSIENT_NETWORK
                            normalizedError.contains("invalid parameter") ||
                                normalizedError.contains("invalid placement") ||
                                normalizedError.contains("invalid code id") ||
                                normalizedError.contains("invalid codeid") ||
                                normalizedError.contains("parameter error") ||
                                normalizedError.contains("placement id error") ||
                                normalizedError.contains("code id error") ||
                                normalizedError.contains("codeid error") ||
                                normalizedError.contains("missing parameter") ||
                                normalizedError.contains("missing placement") ||
                                normalizedError.contains("missing code id") ||
                                normalizedError.contains("empty placement") ||
                                normalizedError.contains("empty code id") ||
                                normalizedError.contains("disabled") ||
                                normalizedError.contains("配置") ||
                                normalizedError.contains("参数") ||
                                normalizedError.contains("代码位") ||
                                normalizedError.contains("禁用") -> CacheFailureClass.NON_RETRYABLE
                            else -> CacheFailureClass.UNKNOWN
                        }
                    }
                }
                val baseDelay = when (failureClass) {
                    CacheFailureClass.TRANSIENT_NETWORK -> retryDelays.getOrNull(retryCount)
                    // An UNKNOWN failure retries once, using the second configured delay.
                    CacheFailureClass.UNKNOWN -> if (retryCount == 0) retryDelays.getOrNull(1) else null
                    CacheFailureClass.NON_RETRYABLE -> null
                }
                // 按 mediaId、策略版本与重试次数做确定性抖动，最多 1 秒
                val delayMs = baseDelay?.let { baseDelayMs ->
                    val jitterWindowMs = min(baseDelayMs / 10L, 1000L)
                    if (jitterWindowMs > 0L) {
                        val seed = (mediaId.hashCode() * 31L + policy.generation) * 31L + retryCount
                        (baseDelayMs - (seed and Long.MAX_VALUE) % (jitterWindowMs + 1L)).coerceAtLeast(1L)
                    } else {
                        baseDelayMs
                    }
                }
                CacheRetryResolution(failureClass, delayMs)
            }
            else -> CacheRetryResolution(CacheFailureClass.NON_RETRYABLE, null)
        }
        val delayMs = resolution.delayMs
        // Without a delay, any retry still pending for this task is cancelled.
        if (delayMs == null) {
            cancelTask(activeTask.taskKey, mediaId, retryTasks)
            return
        }
        val contextRef = WeakReference(context)
        // The retry re-enters ensureCached with retryCount one higher, which selects the next
        // delay on a later failure.
        scheduleTask(retryTasks, mediaId, activeTask.taskKey, delayMs) {
            contextRef.get()?.let { ensureCached(mediaId, it, ext, activeTask, retryCount + 1) }
        }
    }

    /**
     * putIfAbsent keeps one queue per key when two threads create it at the same time.
     */
    internal fun getDoneQueue(
        resources: AdCacheCompatibilityKey
    ): ConcurrentLinkedQueue<AdSource> {
        val existing = cacheQueues[resources]
        if (existing != null) return existing
        val created = ConcurrentLinkedQueue<AdSource>()
        val previous = cacheQueues.putIfAbsent(resources, created)
        return previous ?: created
    }

    /**
     * Purges the queue, rewrites the eCPM if anything left, removes an emptied queue and returns
     * how many usable ads remain.
     */
    internal fun countCached(resources: AdCacheCompatibilityKey): Int {
        synchronized(this) {
            val queue = cacheQueues[resources] ?: return 0
            val before = queue.size
            val count = cleanExpiredAndKeepBest(queue)
            if (count != before) updateCachedEcpm(queue)
            if (count == 0) cacheQueues.remove(resources, queue)
            return count
        }
    }

    // 按引用去重；重复项中仍被租出的不再放回队列。
    internal fun dedupeQueue(queue: ConcurrentLinkedQueue<AdSource>): Boolean {
        val seen = IdentityHashMap<AdSource, Unit>()
        val duplicates = IdentityHashMap<AdSource, Unit>()
        for (ad in queue) {
            if (seen.containsKey(ad)) {
                duplicates[ad] = Unit
                continue
            }
            seen[ad] = Unit
        }
        // Each duplicate collapses to one copy at the tail, while a leased duplicate leaves the
        // queue entirely: [A, B, A] with A unleased becomes [B, A].
        for (ad in duplicates.keys) {
            removeCandidateIdentity(queue, ad)
            if (!leaseRegistry.contains(ad)) queue.offer(ad)
        }
        return duplicates.isNotEmpty()
    }

    /**
     * Compares by reference so distinct but equal ads are both kept.
     */
    internal fun addIfAbsent(target: MutableList<AdSource>, candidate: AdSource) {
        for (existing in target) {
            if (existing === candidate) return
        }
        target.add(candidate)
    }

    /**
     * READY when any expected ad is still queued, unleased, matching and unexpired, without asking
     * the ad for readiness. Otherwise the live queue is compared with the snapshot by size and by
     * reference at each position: any difference gives RETRY, and no difference gives NOT_READY.
     */
    internal fun validateReadySnapshot(
        placementId: String,
        taskKey: AdCacheTaskKey,
        snapshot: List<AdSource>,
        expected: ArrayList<AdSource>,
    ): ReadySnapshotValidation {
        if (!isReadyFor(placementId, taskKey)) return ReadySnapshotValidation.NOT_READY
        val resources = taskKey.compatibilityKey
        val activeQueue = cacheQueues[resources] ?: return ReadySnapshotValidation.NOT_READY
        val now = SystemClock.elapsedRealtime()
        if (expected.any {
                containsCandidate(activeQueue, it) &&
                    !leaseRegistry.contains(it) &&
                    it.codeId == resources.placementId &&
                    it.claimKey == resources &&
                    !isExpired(it.timestamp, now)
            }
        ) return ReadySnapshotValidation.READY
        val activeSnapshot = activeQueue.toList()
        return if (activeSnapshot.size != snapshot.size) {
            ReadySnapshotValidation.RETRY
        } else if (activeSnapshot.indices.any { activeSnapshot[it] !== snapshot[it] }) {
            ReadySnapshotValidation.RETRY
        } else {
            ReadySnapshotValidation.NOT_READY
        }
    }

    // 只删除与给定对象引用相同的项
    internal fun removeCandidateIdentity(queue: ConcurrentLinkedQueue<AdSource>, ad: AdSource): Boolean =
        queue.removeIf { it === ad }

    internal fun containsCandidate(queue: ConcurrentLinkedQueue<AdSource>, ad: AdSource): Boolean =
        queue.any { it === ad }

    // 沿 cause 链最多向下查找 8 层
    internal fun causeMatches(predicate: (Throwable) -> Boolean, error: Throwable): Boolean {
        // The walk starts at the error's cause, so the error itself is never tested, and a cause
        // that points to itself stops it.
        var current = error.cause
        repeat(8) {
            val cause = current ?: return false
            if (predicate(cause)) return true
            val next = cause.cause
            if (next === cause) return false
            current = next
        }
        return false
    }

    internal fun isActivityAlive(context: Context): Boolean {
        // Contexts that are not activities count as alive.
        val activity = context as? Activity ?: return true
        return !activity.isFinishing && !activity.isDestroyed
    }

    /**
     * With 12 GiB and 6 cores the result is BALANCED, with 16 GiB and 8 cores it is HIGH, and 8
     * GiB gives LOW. Unknown memory (0) with 8 cores gives BALANCED, since it passes the first
     * test but not the HIGH threshold.
     */
    internal fun resolveCacheProfile(context: Context): CacheProfile {
        val manager = try {
            context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        } catch (e: RuntimeException) {
            null
        }
        val memoryInfo = ActivityManager.MemoryInfo()
        val totalMem = try {
            manager?.getMemoryInfo(memoryInfo)
            // Without a manager the info is never filled in and totalMem stays 0, which counts as
            // unknown.
            memoryInfo.totalMem
        } catch (e: RuntimeException) {
            0L
        }
        val lowRam = manager != null && try {
            manager.isLowRamDevice
        } catch (e: RuntimeException) {
            false
        }
        val cores = Runtime.getRuntime().availableProcessors().coerceAtLeast(1)
        // 内存未知或不少于 10GB 且多于 4 核才会放宽；14GB 且 8 核以上为 HIGH
        return if (!lowRam && (totalMem < 1L || totalMem >= 10_737_418_240L) && cores > 4) {
            if (totalMem >= 15_032_385_536L && cores >= 8) CacheProfile.HIGH else CacheProfile.BALANCED
        } else {
            CacheProfile.LOW
        }
    }

    /**
     * A check that throws counts as not current.
     */
    internal fun isGenerationCurrentSafely(check: () -> Boolean): Boolean = try {
        check()
    } catch (e: RuntimeException) {
        false
    } catch (e: LinkageError) {
        false
    }

    /**
     * An ad whose readiness check throws counts as not ready, so callers purge or skip it.
     */
    internal fun isAdReadySafely(ad: AdSource): Boolean = try {
        ad.isReady3()
    } catch (e: RuntimeException) {
        false
    } catch (e: LinkageError) {
        false
    }

    internal fun getBestEcpmSafely(ad: AdSource): String? = try {
        ad.getEcpm()
    } catch (e: RuntimeException) {
        null
    } catch (e: LinkageError) {
        null
    }

    /**
     * "12.5" gives 12.5, while null, unparsable text, "-1", "NaN" and "Infinity" all give 0.
     */
    internal fun parseEcpm(value: String?): Float {
        val parsed = value?.toFloatOrNull() ?: return 0F
        return if (!parsed.isInfinite() && !parsed.isNaN() && parsed >= 0F) parsed else 0F
    }

    // 加载超过 30 分钟视为过期
    /** Ready to show and not past the 30-minute cache age. */
    internal fun isAdValid(ad: AdSource): Boolean =
        isAdReadySafely(ad) && !isExpired(ad.timestamp, SystemClock.elapsedRealtime())

    /**
     * A timestamp of 0 or below never expires, and a clock reading earlier than the timestamp
     * counts as age 0.
     */
    internal fun isExpired(timestamp: Long, now: Long): Boolean =
        timestamp > 0L && (now - timestamp).coerceAtLeast(0L) > 1_800_000L

    /**
     * Gives null for an unset timestamp or one later than now, so no age is reported then.
     */
    internal fun ageOf(timestamp: Long, now: Long): Long? =
        if (timestamp > 0L && timestamp <= now) now - timestamp else null

    /**
     * Unready ads are skipped, the first ad wins on equal eCPM, and the result is null when none
     * is ready.
     */
    internal fun findLowestEcpmAd(queue: ConcurrentLinkedQueue<AdSource>): AdSource? {
        var lowest: AdSource? = null
        var lowestEcpm = Float.MAX_VALUE
        for (ad in queue) {
            if (!isAdReadySafely(ad)) continue
            val ecpm = parseEcpm(getBestEcpmSafely(ad))
            if (ecpm < lowestEcpm) {
                lowest = ad
                lowestEcpm = ecpm
            }
        }
        return lowest
    }

    /**
     * Adds the ad if it is ready and not already queued, then polls the queue's best, which may be
     * a different ad.
     */
    @Synchronized
    internal fun selectBestLoadedAd(resources: AdCacheCompatibilityKey, ad: AdSource): AdSource? {
        if (!isAdReadySafely(ad)) return null
        val queue = getDoneQueue(resources)
        cleanExpiredAndKeepBest(queue)
        if (!queue.contains(ad)) {
            queue.offer(ad)
        }
        return pollBestAd(queue)
    }

    // 取出并移除 eCPM 最高的广告
    internal fun pollBestAd(queue: ConcurrentLinkedQueue<AdSource>): AdSource? {
        // The unlocked emptiness test is a shortcut; the purge and selection run under the
        // monitor.
        if (queue.isEmpty()) return null
        synchronized(this) {
            cleanExpiredAndKeepBest(queue)
            if (queue.isEmpty()) return null
            var best: AdSource? = null
            // Starting below zero lets an ad with eCPM 0 be chosen, and the first ad wins on equal
            // eCPM.
            var bestEcpm = -1F
            for (ad in queue) {
                val ecpm = parseEcpm(getBestEcpmSafely(ad))
                if (ecpm > bestEcpm) {
                    best = ad
                    bestEcpm = ecpm
                }
            }
            if (best != null) {
                queue.remove(best)
                updateCachedEcpm(queue)
            }
            return best
        }
    }

    /**
     * Removes expired or unready ads, releasing those no lease holds, and returns how many remain.
     */
    internal fun cleanExpiredAndKeepBest(queue: ConcurrentLinkedQueue<AdSource>): Int {
        val now = SystemClock.elapsedRealtime()
        queue.removeAll { stale ->
            (isExpired(stale.timestamp, now) || !isAdReadySafely(stale)).also { purged ->
                if (purged && !leaseRegistry.contains(stale)) stale.release()
            }
        }
        return queue.size
    }

    // 把当前代际所有未过期缓存中的最高 eCPM 写入 MMKV
    internal fun updateCachedEcpm(queue: ConcurrentLinkedQueue<AdSource>?) {
        val now = SystemClock.elapsedRealtime()
        val generation = generationCounter.get()
        // Expired ads are skipped but readiness is not checked, and the value is 0 when no current
        // ad exists.
        val maxEcpm = cacheQueues.entries.asSequence()
            .filter { it.key.uidGeneration == generation }
            .flatMap { it.value.asSequence() }
            .filter { !isExpired(it.timestamp, now) }
            .map { parseEcpm(getBestEcpmSafely(it)) }
            .maxOrNull() ?: 0F
        // When the store is not available, nothing is written.
        KvStore.mmkv?.encode(KEY_ECPM, maxEcpm)
    }

    /**
     * The stored eCPM is a side effect, so its failures must not stop the caller.
     */
    internal fun updateCachedEcpmSafely() {
        try {
            updateCachedEcpm(null)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    /**
     * Drops are reported only when a reporter is given, and its failures are swallowed.
     */
    internal fun reportDroppedSafely(reporter: RewardReporter?, reason: Int, ageMs: Long?) {
        if (reporter == null) return
        try {
            reporter.reportDrop(1, reason, ageMs)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }
}
