package app.core

import com.garrilix.common.ad.mode.Mode4WarmupPressure
import com.garrilix.common.ad.mode.Mode4WarmupScheduleDecision

/**
 * Decides what a Mode 4 warmup tick does with its current stage. In order: a stage already
 * submitted or ready is skipped; an earlier stage of the plan not yet submitted holds the plan;
 * then the window (activity visible, no recent request), thread pressure and SDK concurrency must
 * allow a load, each retried until [Mode4WarmupScheduleInput.maxDeferrals] and then deferred
 * (critical pressure defers at once); finally the stagger since the last stage must have passed.
 */
internal object Mode4WarmupPolicy {
    fun schedule(input: Mode4WarmupScheduleInput): Mode4WarmupScheduleDecision {
        val stageBit = input.stageKind.candidateMask
        if ((input.submittedMask or input.readyMask) and stageBit != 0) {
            return Mode4WarmupScheduleDecision.ADVANCE_ALREADY_SUBMITTED
        }
        val earlierStages = input.candidateMask and (stageBit - 1)
        if (earlierStages and (input.submittedMask or input.readyMask) != earlierStages) {
            return Mode4WarmupScheduleDecision.WAIT_PREREQUISITE
        }
        val retriesLeft = input.deferralCount < input.maxDeferrals
        if (!input.windowReady) {
            return if (retriesLeft) Mode4WarmupScheduleDecision.RETRY_WINDOW else Mode4WarmupScheduleDecision.DEFERRED_WINDOW
        }
        if (input.pressure != Mode4WarmupPressure.CLEAR) {
            return if (retriesLeft && input.pressure != Mode4WarmupPressure.CRITICAL) {
                Mode4WarmupScheduleDecision.RETRY_PRESSURE
            } else {
                Mode4WarmupScheduleDecision.DEFERRED_PRESSURE
            }
        }
        val running = Integer.bitCount(input.activeLoadMask) + input.externalActiveWaterfalls
        if (running >= input.maxConcurrentWaterfalls) {
            return if (retriesLeft) Mode4WarmupScheduleDecision.RETRY_CAPACITY else Mode4WarmupScheduleDecision.DEFERRED_CAPACITY
        }
        if (!input.staggerReady) return Mode4WarmupScheduleDecision.WAIT_STAGGER
        return Mode4WarmupScheduleDecision.SUBMIT
    }
}
