/*
 * Decides whether the interstitial candidate cached for one media id should be probed with a fresh
 * load, and starts that load when it should. run first checks the generation, active task and
 * candidate inside one block synchronized on InterFullAdHelper, asks the task's
 * InterFullRefreshState for a decision, and keeps either a result code or a reserved task plus an
 * AuctionBaseline. Outside the lock it builds the listeners, re-checks the queue under the lock,
 * creates and registers the probe request, then calls loadAd on the main thread. Once a probe is
 * reserved, every start path that does not reach lifecycle.start() ends with one reportResult
 * call.
 */
package com.garrilix.wrapper.ad.interstitialfull

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import app.core.ActiveInterFullTask
import app.core.AdCachePolicy
import app.core.AuctionBaseline
import app.core.InterFullRefreshState
import app.core.JlInterstitialFullAd
import app.core.Mode4HostShowId
import app.core.Mode4DiagnosticReporter
import app.core.AdRequestFactory
import app.core.VersionComparator
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper.Mode4RefreshStartRejection
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

// Result codes handed to InterFullAdHelper.reportResult.
private const val RESULT_SKIP_FRESH_CANDIDATE = 2
private const val RESULT_SKIP_COOLDOWN = 3
private const val RESULT_SKIP_BUSY = 4
private const val RESULT_FAILED = 7
private const val RESULT_STALE_GENERATION = 8

/**
 * Constructor values are captured once and reused by both phases of run; isGenerationCurrent is
 * re-evaluated at each check, so a generation change between phases is detected.
 */
class Mode4RefreshProbeTask(
    val mediaId: String,
    val loadContext: Context,
    val extras: Map<String, Any?>?,
    val policy: AdCachePolicy,
    val clearOnly: Boolean,
    val candidate: JlInterstitialFullAd?,
    val isGenerationCurrent: () -> Boolean,
    val listener: Mode4DiagnosticReporter?
) : Runnable {
    override fun run() {
        val nowMs = SystemClock.elapsedRealtime()
        // These locals are written inside the lock and read after it, so the slow start work runs
        // without holding InterFullAdHelper.
        var consecutiveLosses = 0
        var candidateAgeMs: Long? = null
        var decisionResult: Int? = null
        var baseline: AuctionBaseline? = null
        var reservedTask: ActiveInterFullTask? = null
        synchronized(InterFullAdHelper) {
            // Early returns in this block report nothing to the listener.
            if (!InterFullAdHelper.isGenerationCurrent(isGenerationCurrent)) return
            val task = InterFullAdHelper.activeTask(mediaId, extras, policy) ?: return
            if (!InterFullAdHelper.matchesTask(task, isGenerationCurrent) || !InterFullAdHelper.isReadyFor(mediaId, task.taskKey)) return
            // clearOnly resets an existing state but never creates one, and it skips the candidate
            // checks entirely.
            if (clearOnly) {
                InterFullAdHelper.refreshStates[task.taskKey]?.let {
                    it.probeCount = 0
                    it.lastCandidate = null
                }
                return
            }
            val source = candidate ?: return
            val queue = InterFullAdHelper.cacheQueues[task.taskKey.compatibilityKey] ?: return
            // Expired entries are removed before the identity check, so an expired candidate is
            // not probed.
            InterFullAdHelper.cleanExpired(queue)
            // Identity (===) is required: an equal but different ad object in the queue does not
            // count.
            if (queue.none { it === source }) return
            if (source.codeId != mediaId || source.getClaimedKey() != task.taskKey.compatibilityKey) return
            if (!InterFullAdHelper.isProbeReady(source)) return
            // A cachedAt of 0 or later than now yields a null age; for example cachedAt 5000 and
            // now 12000 give an age of 7000 ms.
            val loadedAtMs = source.cachedAt.takeIf { it > 0L && it <= nowMs }
            candidateAgeMs = loadedAtMs?.let { nowMs - it }
            // The state is created the first time a task key is probed and is kept in the shared
            // map afterwards.
            val state = InterFullAdHelper.refreshStates.getOrPut(task.taskKey) { InterFullRefreshState() }
            // hasActiveProbe is true when another claim on this task key exists, which the state
            // can turn into SKIP_BUSY.
            val evaluation = state.decide(
                candidate = source,
                ageMs = candidateAgeMs,
                now = nowMs,
                hasActiveProbe = InterFullAdHelper.isClaimedByOther(mediaId, task.taskKey)
            )
            consecutiveLosses = evaluation.consecutiveLosses
            when (evaluation.decision) {
                // A recorded loss returns without reporting a result.
                Mode4InterFullRefreshDecision.RECORD_LOSS -> return
                Mode4InterFullRefreshDecision.SKIP_FRESH_CANDIDATE ->
                    decisionResult = RESULT_SKIP_FRESH_CANDIDATE
                Mode4InterFullRefreshDecision.SKIP_COOLDOWN -> decisionResult = RESULT_SKIP_COOLDOWN
                Mode4InterFullRefreshDecision.SKIP_BUSY -> decisionResult = RESULT_SKIP_BUSY
                Mode4InterFullRefreshDecision.START_PROBE -> {
                    // Without a known age no baseline can be built, so the probe is dropped
                    // silently.
                    val ageMs = candidateAgeMs
                        ?: return
                    // A candidate whose eCPM does not parse as a number is reported as a failure
                    // instead of starting a probe.
                    if (VersionComparator.parseVersion(InterFullAdHelper.getEcpmString(source)) == null) {
                        decisionResult = RESULT_FAILED
                    } else {
                        // The task is only carried over when a probe is going to be started.
                        reservedTask = task
                        baseline = AuctionBaseline(source, ageMs)
                    }
                }
                else -> Unit
            }
        }
        // A skip or failure decided under the lock is reported here, and no probe is started.
        val decision = decisionResult
        if (decision != null) {
            InterFullAdHelper.reportResult(
                listener = listener,
                result = decision,
                consecutiveLosses = consecutiveLosses,
                candidateAgeMs = candidateAgeMs
            )
            return
        }
        val startedTask = reservedTask ?: return
        val startRequiredBaseline = baseline ?: return
        // BUSY is the fallback; each reject call overwrites it, so the last rejection recorded is
        // the one reported.
        var startRejection = Mode4RefreshStartRejection.BUSY
        val reject: (Mode4RefreshStartRejection) -> Unit = { startRejection = it }
        val wrappedListener = InterFullAdHelper.createdStartedDeferredListener(
            listener = listener,
            consecutiveLosses = consecutiveLosses,
            baseline = startRequiredBaseline,
            task = startedTask
        )
        val rawListener = InterFullAdHelper.createdStartedLoadListener(
            listener = listener,
            consecutiveLosses = consecutiveLosses,
            baseline = startRequiredBaseline
        )
        // The labelled block lets every failed check jump straight to the single reportResult at
        // the end.
        run start@{
            // Starting is allowed only on the main looper; any other thread is treated as busy
            // rather than failed.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                reject(Mode4RefreshStartRejection.BUSY)
                return@start
            }
            val managerGuard = startedTask.policy.managerGuard
            val preparedIntervalMs = managerGuard.managerGuardTimeoutMs
            if (preparedIntervalMs == null) {
                reject(Mode4RefreshStartRejection.FAILED)
                return@start
            }
            // The guard interval must exceed the per-object load timeout; for example 5000 against
            // 5000 is rejected as FAILED.
            if (preparedIntervalMs <= managerGuard.objectTimeoutMs) {
                reject(Mode4RefreshStartRejection.FAILED)
                return@start
            }
            // The lock was released after the decision, so queue and readiness are read again
            // before committing to a start.
            val preStartRejection = synchronized(InterFullAdHelper) {
                val queueBeforeStart = InterFullAdHelper.cacheQueues[startedTask.taskKey.compatibilityKey]
                when {
                    queueBeforeStart == null -> Mode4RefreshStartRejection.BUSY
                    !InterFullAdHelper.isGenerationCurrent(isGenerationCurrent) ||
                        !InterFullAdHelper.isReadyFor(mediaId, startedTask.taskKey) ->
                        Mode4RefreshStartRejection.STALE_GENERATION
                    // Exactly one pending entry for the target and no more than one queued ad are
                    // required; anything else is FAILED.
                    InterFullAdHelper.countPending(startedTask.targetKey, startedTask.policy) != 1 ||
                        queueBeforeStart.size > 1 ->
                        Mode4RefreshStartRejection.FAILED
                    // Only the baseline candidate itself may be queued, still ready and unclaimed.
                    queueBeforeStart.size == 1 &&
                        queueBeforeStart.any { it === startRequiredBaseline.candidate } &&
                        InterFullAdHelper.isProbeReady(startRequiredBaseline.candidate) &&
                        !InterFullAdHelper.isClaimedByOther(mediaId, startedTask.taskKey) -> null
                    else -> Mode4RefreshStartRejection.BUSY
                }
            }
            if (preStartRejection != null) {
                reject(preStartRejection)
                return@start
            }
            // A userId extra that is missing or not a String is passed as null.
            val hostShowId = Mode4HostShowId.create(
                extras?.get("userId") as? String,
                mediaId,
                System.currentTimeMillis()
            )
            if (hostShowId == null) {
                reject(Mode4RefreshStartRejection.FAILED)
                return@start
            }
            val probe = try {
                // Null values are dropped before the cast; null extras stay null.
                @Suppress("UNCHECKED_CAST")
                AdRequestFactory().createMode4ForPreload(
                    mediaId = mediaId,
                    mediaData = extras?.filterValues { it != null } as Map<String, Any>?,
                    loadTimeoutMs = managerGuard.objectTimeoutMs,
                    hostShowId = hostShowId
                )
            } catch (e: RuntimeException) {
                reject(Mode4RefreshStartRejection.FAILED)
                return@start
            } catch (e: LinkageError) {
                reject(Mode4RefreshStartRejection.FAILED)
                return@start
            }
            // The probe must take the compatibility key itself; if the claim is refused the start
            // fails.
            if (!probe.claimKey(startedTask.taskKey.compatibilityKey)) {
                reject(Mode4RefreshStartRejection.FAILED)
                return@start
            }
            // lateinit lets the lambdas below capture the variable before it is assigned.
            lateinit var probeLifecycle: Mode4RefreshProbeStarter
            val dispatched = AtomicBoolean(false)
            probeLifecycle = Mode4RefreshProbeStarter(wrappedListener)
            // The probe is registered with the prepared guard interval; only a returned token
            // allows loading.
            val issueResult = InterFullAdHelper.startCacheLoad(
                mediaId,
                probe,
                startedTask,
                preparedIntervalMs,
                InterFullAdHelper.createdLoadAttemptListener(probeLifecycle, dispatched, rawListener)
            )
            val registration = issueResult.token
            // Without a token, a registration failure is FAILED, a still-current generation and
            // ready task means BUSY, and otherwise the generation is stale.
            if (registration == null) {
                reject(
                    if (issueResult.registrationFailed) {
                        Mode4RefreshStartRejection.FAILED
                    } else if (InterFullAdHelper.isGenerationCurrent(isGenerationCurrent) &&
                        InterFullAdHelper.isReadyFor(mediaId, startedTask.taskKey)
                    ) {
                        Mode4RefreshStartRejection.BUSY
                    } else {
                        Mode4RefreshStartRejection.STALE_GENERATION
                    }
                )
                return@start
            }
            // The callback is attached after registration and before loadAd, so load events find
            // the registration token and the baseline.
            probe.callback = Mode4RefreshProbeListener(
                mediaId,
                registration,
                Ref.ObjectRef(),
                dispatched,
                { InterFullAdHelper.deliverProbeResult(probeLifecycle, rawListener, it) },
                { InterFullAdHelper.cacheMode4Interstitial(mediaId, loadContext, extras, policy, isGenerationCurrent) },
                startedTask,
                probe,
                startRequiredBaseline
            )
            val lifecycle = probeLifecycle
            val load = { probe.loadAd(loadContext) }
            // A rejected load releases the registration so the entry does not stay reserved.
            val onLoadRejected = { _: Throwable? ->
                InterFullAdHelper.releaseEntry(mediaId, registration)
                reject(Mode4RefreshStartRejection.FAILED)
            }
            val loaded = try {
                load()
            } catch (e: RuntimeException) {
                // The lifecycle is aborted before the rejection handler runs, whichever error type
                // was thrown.
                lifecycle.abort()
                // A failing rejection handler is ignored; the rejection is still reported below.
                try {
                    onLoadRejected(e)
                } catch (handlerError: RuntimeException) {
                } catch (handlerError: LinkageError) {
                }
                return@start
            } catch (e: LinkageError) {
                lifecycle.abort()
                try {
                    onLoadRejected(e)
                } catch (handlerError: RuntimeException) {
                } catch (handlerError: LinkageError) {
                }
                return@start
            }
            // A successful loadAd starts the lifecycle and returns without reporting; the outcome
            // is then left to the probe and load listeners.
            if (loaded) {
                lifecycle.start()
                return
            }
            // loadAd returning false takes the same abort-and-release path as a thrown error.
            lifecycle.abort()
            try {
                onLoadRejected(null)
            } catch (handlerError: RuntimeException) {
            } catch (handlerError: LinkageError) {
            }
        }
        // The age comes from the baseline, which holds the non-null age used to build it.
        InterFullAdHelper.reportResult(
            listener = listener,
            result = when (startRejection) {
                Mode4RefreshStartRejection.BUSY -> RESULT_SKIP_BUSY
                Mode4RefreshStartRejection.FAILED -> RESULT_FAILED
                Mode4RefreshStartRejection.STALE_GENERATION -> RESULT_STALE_GENERATION
            },
            consecutiveLosses = consecutiveLosses,
            candidateAgeMs = startRequiredBaseline.candidateAgeMs
        )
    }
}
