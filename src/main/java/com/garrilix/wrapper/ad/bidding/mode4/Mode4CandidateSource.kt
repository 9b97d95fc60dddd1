package com.garrilix.wrapper.ad.bidding.mode4

import android.content.Context
import app.core.AdCachePolicy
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
        else InterFullAdHelper.cachedAds.containsKey(request.label)
}
