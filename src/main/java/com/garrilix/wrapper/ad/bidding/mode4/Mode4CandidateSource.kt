package com.garrilix.wrapper.ad.bidding.mode4

import android.content.Context
import app.core.AdCachePolicy
import app.core.AdLoadTask
import app.core.AdSource
import app.core.JlInterstitialFullAd
import com.garrilix.wrapper.ad.interstitialfull.CacheLoadGuard
import com.garrilix.wrapper.ad.reward.CacheLoadTracker
import app.core.CandidateLease
import app.core.DefaultRewardLeaseTransitions
import app.core.ForegroundCandidateLoader
import app.core.LeaseStateMachine
import app.core.Mode4CandidateRequest
import app.core.Mode4CandidateTakePlan
import app.core.Mode4DiagnosticReporter
import app.core.Mode4ManagedCandidate
import com.garrilix.wrapper.ad.bidding.rri.ReadyMaskProvider
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr

/**
 * The Mode 4 candidates of one show: the ready ads of the reward manager's and the interstitial
 * manager's Mode 4 caches, each leased to the show, and one foreground load into those caches when
 * none is ready.
 */
internal class Mode4CandidateSource(
    private val context: Context,
    private val diagnostics: Mode4DiagnosticReporter?,
    private val isGenerationCurrent: () -> Boolean,
) : ForegroundCandidateLoader {

    private fun policyFor(kind: Mode4CandidateKind, plan: Mode4CandidateTakePlan): AdCachePolicy =
        if (kind.isReward) AdCachePolicy.Companion.mode4Reward(plan.modeGeneration)
        else AdCachePolicy.Companion.mode4InterFull(plan.modeGeneration)

    override fun collectCandidates(plan: Mode4CandidateTakePlan): Mode4CandidateBatch {
        val owners = ArrayList<Mode4ManagedCandidate>()
        for (request in plan.candidates) {
            if (!isGenerationCurrent()) break
            val policy = policyFor(request.kind, plan)
            owners += if (request.kind.isReward) {
                val lease = JlRewardAdMgr.acquireLease(request.label, plan.attributes, policy, isGenerationCurrent, null) ?: continue
                managed(request.kind, lease, lease.ad.timestamp, lease.ad.ecpm, DefaultRewardLeaseTransitions)
            } else {
                val lease = InterFullAdHelper.acquireLease(request.label, plan.attributes, policy, isGenerationCurrent) ?: continue
                managed(request.kind, lease, lease.ad.timestamp, lease.ad.ecpm, LeaseStateMachine)
            }
        }
        return Mode4CandidateBatch(owners)
    }

    private fun managed(
        kind: Mode4CandidateKind,
        lease: CandidateLease<*>,
        timestamp: Long,
        ecpm: String?,
        gate: app.core.AppGateChecker,
    ): Mode4ManagedCandidate = Mode4ManagedCandidate.Companion.create(kind, lease, true, timestamp, ecpm, gate, diagnostics)

    override fun hasPreloaded(plan: Mode4CandidateTakePlan): Boolean = plan.candidates.any { isLoading(it) }

    override fun canCollect(candidate: Mode4CandidateRequest, plan: Mode4CandidateTakePlan): Boolean =
        ReadyMaskProvider(candidate, plan, policyFor(Mode4CandidateKind.REWARD_PRIMARY, plan), policyFor(Mode4CandidateKind.INTERFULL, plan))
            .invoke()

    override fun accepts(request: Mode4CandidateRequest, plan: Mode4CandidateTakePlan): Boolean = isLoading(request)

    override fun start(request: Mode4CandidateRequest, plan: Mode4CandidateTakePlan, onTerminal: (Int) -> Unit): Boolean {
        val policy = policyFor(request.kind, plan)
        return if (request.kind.isReward) {
            JlRewardAdMgr.startTrackedLoad(context, request.label, plan.attributes, policy, isGenerationCurrent, onTerminal)
        } else {
            InterFullAdHelper.startGuardedLoad(context, request.label, plan.attributes, policy, isGenerationCurrent, onTerminal)
        }
    }

    private fun isLoading(request: Mode4CandidateRequest): Boolean =
        if (request.kind.isReward) JlRewardAdMgr.hasPending(request.label)
        else InterFullAdHelper.cacheEntries.containsKey(request.label) || InterFullAdHelper.pendingLoads.containsKey(request.label)

    /**
     * Starts one tracked cache load of [mediaId] under [policy] (a Mode 4 foreground load):
     * [onTerminal] hears once 4 (cached), 5 (not cached), 6 (timed out) or 7 (stale). False when
     * no load started.
     */
    private fun JlRewardAdMgr.startTrackedLoad(
        context: Context,
        mediaId: String,
        ext: Map<String, Any?>?,
        policy: AdCachePolicy,
        isGenerationCurrent: () -> Boolean,
        onTerminal: (Int) -> Unit,
    ): Boolean {
        val task = synchronized(this) {
            if (pendingLoads.containsKey(mediaId) || loadStates.containsKey(mediaId)) return false
            val candidate = loadCandidate(mediaId, ext, policy) ?: return false
            if (!commitCandidate(candidate, isGenerationCurrent)) return false
            candidate
        }
        val timeoutMs = policy.managerGuard.objectTimeoutMs
        val ad = AdSource.createForPreload(mediaId, ext, timeoutMs)
        if (!ad.claim(task.taskKey.compatibilityKey)) return false
        val tracker = CacheLoadTracker(task, ad, isGenerationCurrent, onTerminal)
        if (pendingLoads.putIfAbsent(mediaId, tracker) != null) return false
        ad.config = AdLoadTask(mediaId, tracker, ad, AdLoadTask.KIND_VIDEO)
        val timeout = Runnable { expireTracker(mediaId, tracker, 6) }
        tracker.scheduledAction = timeout
        mainHandler.postDelayed(timeout, timeoutMs + 1_000L)
        ad.load(context)
        return true
    }

    /**
     * Starts one guarded cache load of [placementId] under [policy]: [onTerminal] hears once 4
     * (cached), 5 (not cached), 6 (timed out) or 7 (stale). False when no load started.
     */
    private fun InterFullAdHelper.startGuardedLoad(
        context: Context,
        placementId: String,
        props: Map<String, Any?>?,
        policy: AdCachePolicy,
        isGenerationCurrent: () -> Boolean,
        onTerminal: (Int) -> Unit,
    ): Boolean {
        val task = commitTask(placementId, props, policy, isGenerationCurrent) ?: return false
        if (cacheEntries.containsKey(placementId) || pendingLoads.containsKey(placementId)) return false
        @Suppress("UNCHECKED_CAST")
        val ad = JlInterstitialFullAd(placementId, props?.filterValues { it != null } as Map<String, Any>?, true, LOAD_TIMEOUT_MS, mode4ShowId(placementId, props))
        val guard = CacheLoadGuard(task, ad, isGenerationCurrent) { error -> onTerminal(error?.code ?: 4) }
        if (pendingLoads.putIfAbsent(placementId, guard) != null) return false
        ad.callback = AdLoadTask(placementId, guard, ad, AdLoadTask.KIND_INTERFULL)
        val timeout = Runnable { finishPending(placementId, guard, 6) }
        guard.pendingRunnable = timeout
        mainHandler.postDelayed(timeout, LOAD_TIMEOUT_MS)
        if (!ad.loadAd(context)) {
            completeLoad(placementId, guard, ad, false)
            return false
        }
        return true
    }

}
