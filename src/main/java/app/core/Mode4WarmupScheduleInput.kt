/*
 * Holds one snapshot of mode4 warmup scheduling state: bit masks over the three mode4 stages plus
 * counters and limits. Any inconsistent snapshot is rejected at construction with
 * IllegalArgumentException.
 */
package app.core

import com.garrilix.common.ad.mode.Mode4WarmupPressure
import com.garrilix.common.ad.mode.Mode4WarmupStageKind

internal data class Mode4WarmupScheduleInput(
    val stageKind: Mode4WarmupStageKind,
    val candidateMask: Int,
    val submittedMask: Int,
    val readyMask: Int,
    val activeLoadMask: Int,
    val externalActiveWaterfalls: Int,
    val windowReady: Boolean,
    val staggerReady: Boolean,
    val pressure: Mode4WarmupPressure,
    val deferralCount: Int,
    val maxDeferrals: Int,
    val maxConcurrentWaterfalls: Int,
) {
    init {
        // Only bits 0 to 2 may be set, and at least one must be, so 0b1010 fails while 0b101
        // passes.
        require(candidateMask != 0 && candidateMask and 7 == candidateMask) {
            "candidate mask must contain only mode4 stages"
        }
        require(stageKind.candidateMask and candidateMask != 0) { "current stage must belong to the plan" }
        require(submittedMask and candidateMask == submittedMask) { "submitted mask must be a subset of the plan" }
        require(readyMask and candidateMask == readyMask) { "ready mask must be a subset of the plan" }
        // For a stage whose mask is 2, the allowed range is (2 shl 1) - 1 = 3, so a submitted mask
        // containing bit 4 fails.
        require(
            submittedThroughStageMask(stageKind) and candidateMask and submittedMask == submittedMask,
        ) { "later stages cannot be submitted before the current stage" }
        // Every actively loading stage must also appear in the submitted mask.
        require(activeLoadMask and submittedMask == activeLoadMask) {
            "active loads must already be submitted"
        }
        require(externalActiveWaterfalls >= 0) { "external active waterfall count must not be negative" }
        require(deferralCount >= 0) { "deferral count must not be negative" }
        // maxDeferrals must be at least 1, while deferralCount may be 0.
        require(maxDeferrals > 0) { "max deferrals must be positive" }
        require(maxConcurrentWaterfalls in 1..2) {
            "mode4 background concurrency must be one or two"
        }
    }

    companion object {
        // Bits of the given stage and of every stage before it
        private fun submittedThroughStageMask(stageKind: Mode4WarmupStageKind): Int =
            (stageKind.candidateMask shl 1) - 1
    }
}
