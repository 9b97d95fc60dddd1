package com.garrilix.wrapper.ad.bidding.mode4

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import app.core.AdCachePolicy
import app.core.Mode4DiagnosticReporter
import app.core.Mode4ForegroundGate
import app.core.ModeLogger
import app.core.GromoreAdListener
import app.core.LifecycleListener
import app.core.Marker16
import app.core.Mode4CandidateRequest
import app.core.Mode4CandidateTakePlan
import com.garrilix.wrapper.ad.bidding.rri.RRIBiddingAdMgr
import com.garrilix.wrapper.ad.bidding.rri.ReadyMaskProvider
import kotlinx.coroutines.delay

/**
 * Mode 4 (reward + reward + interstitial) bidding: the ready mask of the three cached candidates
 * and the bidding show.
 */
object BiddingAdLoader {

    /**
     * One bit a candidate that is stably ready in its Mode 4 cache: 1 the first reward placement,
     * 2 the second, 4 the interstitial (the warmup stages' candidate masks). 0 once [readyGuard]
     * says the generation or the request uid is no longer current.
     */
    fun computeReadyMask(
        modeGeneration: Long,
        rewardPlacementId1: String,
        rewardPlacementId2: String,
        interstitialPlacementId: String,
        props: Map<String, Any?>?,
        readyGuard: () -> Boolean,
    ): Int {
        val plan = takePlan(modeGeneration, rewardPlacementId1, rewardPlacementId2, interstitialPlacementId, props)
        val rewardPolicy = AdCachePolicy.Companion.mode4Reward(modeGeneration)
        val interFullPolicy = AdCachePolicy.Companion.mode4InterFull(modeGeneration)
        var mask = 0
        for (request in plan.candidates) {
            if (!readyGuard()) return 0
            if (ReadyMaskProvider(request, plan, rewardPolicy, interFullPolicy).invoke()) {
                mask = mask or (1 shl request.kind.fixedOrder)
            }
        }
        return if (readyGuard()) mask else 0
    }

    /**
     * Shows the Mode 4 bidding ad of the generation in a new show session: the success listener
     * gets the ad's events, the fail listener the failures of the bidding path.
     */
    fun launchRewardInterstitial(
        modeGeneration: Long,
        rewardPlacementId1: String,
        rewardPlacementId2: String,
        interstitialPlacementId: String,
        activity: Activity,
        props: Map<String, Any?>?,
        diagnosticObserver: Marker16?,
        attemptObserver: LifecycleListener?,
        requestGuard: () -> Boolean,
        listener: GromoreAdListener?,
        failListener: GromoreAdListener?,
    ) {
        @Suppress("UNCHECKED_CAST")
        val extras = props?.filterValues { it != null }?.toMutableMap() as MutableMap<String, Any>?
        RRIBiddingAdMgr.launch(
            modeGeneration,
            rewardPlacementId1,
            rewardPlacementId2,
            interstitialPlacementId,
            activity,
            extras,
            diagnosticObserver,
            attemptObserver,
            requestGuard,
            listener,
            failListener,
        )
    }

    /** Lets one Mode 4 foreground load run at a time. */
    private val foregroundGate = Mode4ForegroundGate<ModeLogger>()

    /**
     * The ranked candidates of one Mode 4 show: the ready ads of the three placements leased out of
     * their caches, after waiting on their running loads (or one foreground load) as the collector
     * allows.
     */
    internal suspend fun load(
        modeGeneration: Long,
        rewardPlacementId1: String,
        rewardPlacementId2: String,
        interstitialPlacementId: String,
        context: Context,
        props: Map<String, Any?>?,
        diagnosticObserver: Marker16?,
        requestGuard: () -> Boolean,
        cacheGenerationGuard: () -> Boolean,
    ): Mode4CandidateBatch {
        val plan = takePlan(modeGeneration, rewardPlacementId1, rewardPlacementId2, interstitialPlacementId, props)
        val reporter = diagnosticObserver as? Mode4DiagnosticReporter
        val loader = Mode4CandidateSource(context, reporter) { requestGuard() && cacheGenerationGuard() }
        return Mode4ForegroundCandidateCollector(foregroundGate, { SystemClock.elapsedRealtime() }) { delay(it) }
            .collect(plan, loader, reporter)
    }

    /** The three candidates in their fixed order; the string options are the cache attributes. */
    private fun takePlan(
        modeGeneration: Long,
        rewardPlacementId1: String,
        rewardPlacementId2: String,
        interstitialPlacementId: String,
        props: Map<String, Any?>?,
    ): Mode4CandidateTakePlan {
        val candidates = arrayListOf(
            Mode4CandidateRequest(Mode4CandidateKind.REWARD_PRIMARY, rewardPlacementId1),
            Mode4CandidateRequest(Mode4CandidateKind.REWARD_SECONDARY, rewardPlacementId2),
            Mode4CandidateRequest(Mode4CandidateKind.INTERFULL, interstitialPlacementId),
        )
        val attributes = HashMap<String, String>()
        props?.forEach { (key, value) -> if (value is String) attributes[key] = value }
        return Mode4CandidateTakePlan(modeGeneration, candidates, attributes)
    }
}
