/*
 * Builds DiagnosticEvent records for the mode-4 ad flow, one method per event code from 2401 to
 * 2410, each reducing its inputs to small integer codes. Continuous inputs such as durations, ages
 * and request waves are bucketed into small ranges. Eight of the ten methods pass epochLo and that
 * bucket through IdCodec.encodeKey to form castleId, while warmup and reconcile fill castleId
 * directly. Three-bit masks are kept in range by clampBits. The class holds no state, so its
 * methods can be called in any order.
 */
package app.core

import com.garrilix.common.ad.mode.IncentiveMode
import com.garrilix.common.ad.mode.Mode4WarmupRecoveryDecision
import com.garrilix.common.ad.mode.Mode4WarmupRecoverySignal
import com.garrilix.common.ad.mode.Mode4WarmupScheduleDecision
import com.garrilix.common.ad.mode.Mode4WarmupStageKind
import com.garrilix.common.diagnostic.Mode4DiagnosticAdapterKind
import com.garrilix.common.diagnostic.Mode4DiagnosticConfigurationFallback
import com.garrilix.common.diagnostic.Mode4DiagnosticDirectLoadResult
import com.garrilix.common.diagnostic.Mode4DiagnosticHardExpiryResult
import com.garrilix.common.diagnostic.Mode4DiagnosticInterFullRefreshResult
import com.garrilix.common.diagnostic.Mode4DiagnosticLeaseState
import com.garrilix.common.diagnostic.Mode4DiagnosticLeaseViolationReason
import com.garrilix.common.diagnostic.Mode4DiagnosticPlacementKind
import com.garrilix.common.diagnostic.Mode4DiagnosticWinnerKind

open class Mode4DiagnosticCodec {

    fun readyMask(
        placementMask: Int,
        readyMask: Int,
        requestWave: Long,
        epochLo: Int = 0
    ): DiagnosticEvent {
        // Ready bits outside the placement mask are dropped. For example, placementMask 5 and
        // readyMask 7 give ready 5. A placementMask of 9 clamps to 0, so ready also becomes 0.
        val placement = placementMask.clampBits()
        val ready = readyMask.clampBits() and placement
        return DiagnosticEvent(
            eventCode = 2402,
            argument0 = ready,
            castleId = IdCodec.encodeKey(
                epochLo,
                when {
                    // The bucket is roughly the bit length of requestWave, capped at 7. For
                    // example, requestWave 5 falls in 4..7 and gives bucket 3, and requestWave 100
                    // gives bucket 7.
                    requestWave <= 0L -> 0
                    requestWave == 1L -> 1
                    requestWave <= 3L -> 2
                    requestWave <= 7L -> 3
                    requestWave <= 15L -> 4
                    requestWave <= 31L -> 5
                    requestWave <= 63L -> 6
                    else -> 7
                }
            ),
            argument1 = placement
        )
    }

    /**
     * A rewardToInterMs outside 1..3 is recorded as 0 in argument1.
     */
    fun winner(
        winnerKind: Mode4DiagnosticWinnerKind,
        rewardToInterMs: Int,
        reward2BeatsReward1Ms: Double?,
        epochLo: Int = 0
    ): DiagnosticEvent = DiagnosticEvent(
        eventCode = 2403,
        argument0 = winnerKind.code,
        castleId = IdCodec.encodeKey(
            epochLo,
            when {
                // Null, NaN, infinite and negative times all share bucket 0. For example, 250.0
                // gives bucket 2.
                reward2BeatsReward1Ms == null ||
                    reward2BeatsReward1Ms.isNaN() ||
                    reward2BeatsReward1Ms.isInfinite() ||
                    reward2BeatsReward1Ms < 0.0 -> 0
                reward2BeatsReward1Ms < 100.0 -> 1
                reward2BeatsReward1Ms < 500.0 -> 2
                reward2BeatsReward1Ms < 1_000.0 -> 3
                reward2BeatsReward1Ms < 2_000.0 -> 4
                reward2BeatsReward1Ms < 5_000.0 -> 5
                reward2BeatsReward1Ms < 10_000.0 -> 6
                else -> 7
            }
        ),
        argument1 = if (rewardToInterMs in 1..3) rewardToInterMs else 0
    )

    /**
     * castleId here is not epoch-encoded; requestWave is coerced into 0..15, so 20 becomes 15 and
     * -1 becomes 0. The when expressions over enums are exhaustive, so adding an enum value stops
     * compilation until a code is assigned.
     */
    fun warmup(
        stageKind: Mode4WarmupStageKind,
        decision: Mode4WarmupScheduleDecision,
        requestWave: Int
    ): DiagnosticEvent =
        DiagnosticEvent(
            eventCode = 2404,
            argument0 = when (decision) {
                Mode4WarmupScheduleDecision.SUBMIT -> 1
                Mode4WarmupScheduleDecision.ADVANCE_ALREADY_SUBMITTED -> 2
                Mode4WarmupScheduleDecision.WAIT_PREREQUISITE -> 3
                Mode4WarmupScheduleDecision.WAIT_STAGGER -> 4
                Mode4WarmupScheduleDecision.RETRY_WINDOW -> 5
                Mode4WarmupScheduleDecision.RETRY_PRESSURE -> 6
                Mode4WarmupScheduleDecision.RETRY_CAPACITY -> 7
                Mode4WarmupScheduleDecision.DEFERRED_WINDOW -> 8
                Mode4WarmupScheduleDecision.DEFERRED_PRESSURE -> 9
                Mode4WarmupScheduleDecision.DEFERRED_CAPACITY -> 10
            },
            castleId = requestWave.coerceIn(0, 15).toLong(),
            argument1 = when (stageKind) {
                Mode4WarmupStageKind.REWARD1 -> 1
                Mode4WarmupStageKind.REWARD2 -> 2
                Mode4WarmupStageKind.INTERFULL -> 3
            }
        )

    /**
     * castleId packs the placement mask into bits 0..2 and the ready mask into bits 3..5. For
     * example, placement 3 and ready 1 give 3 or 8 = 11. argument1 carries the decision code 1..5,
     * with 0x100 added when auditPending; RESTART_CYCLE with an audit pending gives 0x104.
     */
    fun reconcile(
        signal: Mode4WarmupRecoverySignal,
        decision: Mode4WarmupRecoveryDecision,
        placementMask: Int,
        readyMask: Int,
        auditPending: Boolean
    ): DiagnosticEvent = DiagnosticEvent(
        eventCode = 2406,
        argument0 = when (signal) {
            Mode4WarmupRecoverySignal.APP_FOREGROUND -> 1
            Mode4WarmupRecoverySignal.NETWORK_VALIDATED -> 2
            Mode4WarmupRecoverySignal.AD_TERMINAL -> 3
            Mode4WarmupRecoverySignal.SDK_SHOW_INVOKED -> 4
        },
        castleId = (placementMask.clampBits() or (readyMask.clampBits() shl 3)).toLong(),
        argument1 = when (decision) {
            Mode4WarmupRecoveryDecision.IGNORE -> 1
            Mode4WarmupRecoveryDecision.CANCEL_RUNTIME -> 2
            Mode4WarmupRecoveryDecision.RESUME_DEFERRED -> 3
            Mode4WarmupRecoveryDecision.RESTART_CYCLE -> 4
            Mode4WarmupRecoveryDecision.DEFER_UNTIL_OWNER -> 5
        } or if (auditPending) 0x100 else 0
    )

    /**
     * The reason, state and placement codes come straight from the enums' code properties, with
     * only the state combined with epochLo.
     */
    fun leaseViolation(
        placementKind: Mode4DiagnosticPlacementKind,
        reason: Mode4DiagnosticLeaseViolationReason,
        state: Mode4DiagnosticLeaseState,
        epochLo: Int = 0
    ): DiagnosticEvent = DiagnosticEvent(
        eventCode = 2407,
        argument0 = reason.code,
        castleId = IdCodec.encodeKey(epochLo, state.code),
        argument1 = placementKind.code
    )

    /**
     * argument1 is a flag set: rewardReady is 1, canUseInterFull is 2 and showHasEffect is 4. For
     * example, true, false, true gives 5. A failureCode outside 0..7 is stored as 0.
     */
    fun resolution(
        mode: IncentiveMode,
        rewardReady: Boolean,
        canUseInterFull: Boolean,
        showHasEffect: Boolean,
        failureCode: Int,
        epochLo: Int = 0
    ): DiagnosticEvent = DiagnosticEvent(
        eventCode = 2401,
        argument0 = modeCode(mode),
        castleId = IdCodec.encodeKey(epochLo, failureCode.clampBits()),
        argument1 =
            (if (rewardReady) 1 else 0) or
            (if (canUseInterFull) 2 else 0) or
            (if (showHasEffect) 4 else 0)
    )

    /**
     * The mode goes into castleId through modeCode. argument1 holds the adapter code, with 0x100
     * set when reward2Eligible.
     */
    fun configuration(
        mode: IncentiveMode,
        adapterKind: Mode4DiagnosticAdapterKind,
        reward2Eligible: Boolean,
        fallbackReason: Mode4DiagnosticConfigurationFallback,
        epochLo: Int = 0
    ): DiagnosticEvent = DiagnosticEvent(
        eventCode = 2408,
        argument0 = fallbackReason.code,
        castleId = IdCodec.encodeKey(epochLo, modeCode(mode)),
        argument1 = adapterKind.code or if (reward2Eligible) 0x100 else 0
    )

    /**
     * Load durations fall into buckets 0..6 at 100, 300, 1000, 3000 and 10000 ms. For example, 450
     * ms gives 3, while null or negative gives 0.
     */
    fun directLoad(
        placementKind: Mode4DiagnosticPlacementKind,
        result: Mode4DiagnosticDirectLoadResult,
        durationMs: Long?,
        epochLo: Int = 0
    ): DiagnosticEvent = DiagnosticEvent(
        eventCode = 2409,
        argument0 = result.code,
        castleId = IdCodec.encodeKey(
            epochLo,
            when {
                durationMs == null || durationMs < 0L -> 0
                durationMs < 100L -> 1
                durationMs < 300L -> 2
                durationMs < 1_000L -> 3
                durationMs < 3_000L -> 4
                durationMs < 10_000L -> 5
                else -> 6
            }
        ),
        argument1 = placementKind.code
    )

    /**
     * Consumer ages fall into buckets at 5, 15, 30 and 60 minutes. For example, 20 minutes gives
     * 3, and anything of an hour or more gives 5.
     */
    fun hardExpiry(
        placementKind: Mode4DiagnosticPlacementKind,
        consumerAgeMs: Long?,
        result: Mode4DiagnosticHardExpiryResult,
        epochLo: Int = 0
    ): DiagnosticEvent = DiagnosticEvent(
        eventCode = 2405,
        argument0 = result.code,
        castleId = IdCodec.encodeKey(
            epochLo,
            when {
                consumerAgeMs == null || consumerAgeMs < 0L -> 0
                consumerAgeMs < 5L * 60L * 1_000L -> 1
                consumerAgeMs < 15L * 60L * 1_000L -> 2
                consumerAgeMs < 30L * 60L * 1_000L -> 3
                consumerAgeMs < 60L * 60L * 1_000L -> 4
                else -> 5
            }
        ),
        argument1 = placementKind.code
    )

    /**
     * Refresh durations fall into buckets at 1, 5, 15 and 30 minutes. listenerFailureCode is
     * coerced into 0..15, so 40 becomes 15, unlike clampBits, which would zero it.
     */
    fun interFullRefresh(
        result: Mode4DiagnosticInterFullRefreshResult,
        listenerFailureCode: Int,
        durationMs: Long?,
        epochLo: Int = 0
    ): DiagnosticEvent = DiagnosticEvent(
        eventCode = 2410,
        argument0 = result.code,
        castleId = IdCodec.encodeKey(
            epochLo,
            when {
                durationMs == null || durationMs < 0L -> 0
                durationMs < 60_000L -> 1
                durationMs < 5 * 60_000L -> 2
                durationMs < 15 * 60_000L -> 3
                durationMs < 30 * 60_000L -> 4
                else -> 5
            }
        ),
        argument1 = listenerFailureCode.coerceIn(0, 15)
    )

    private companion object {
        // Out-of-range values become 0 rather than the nearest bound, so 9 and -1 both map to 0.
        fun Int.clampBits(): Int = if (this in 0..7) this else 0
        // Fixed mode codes 0..4. The exhaustive when stops compilation if IncentiveMode gains a
        // value without a code.
        fun modeCode(mode: IncentiveMode): Int = when (mode) {
            IncentiveMode.LEGACY_OR_INVALID -> 0
            IncentiveMode.SINGLE -> 1
            IncentiveMode.DUAL_REWARD -> 2
            IncentiveMode.SERVER_AB_SENTINEL -> 3
            IncentiveMode.DUAL_REWARD_INTERFULL -> 4
        }
    }
}
