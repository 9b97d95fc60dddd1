package app.core

import com.garrilix.common.ad.mode.Mode4WarmupPressure
import com.garrilix.common.ad.mode.Mode4WarmupScheduleDecision
import com.garrilix.common.ad.mode.Mode4WarmupStageKind
import org.junit.Assert.assertEquals
import org.junit.Test

/** What a Mode 4 warmup tick does with its stage (skip, hold, retry, defer, wait, submit). */
class Mode4WarmupPolicyTest {

    private fun input(
        stage: Mode4WarmupStageKind,
        submitted: Int = 0,
        ready: Int = 0,
        running: Int = 0,
        window: Boolean = true,
        stagger: Boolean = true,
        pressure: Mode4WarmupPressure = Mode4WarmupPressure.CLEAR,
        deferrals: Int = 0,
    ) = Mode4WarmupScheduleInput(stage, 7, submitted, ready, 0, running, window, stagger, pressure, deferrals, 12, 1)

    @Test
    fun stagesAreSubmittedInOrderAndHeldBackByWindowPressureCapacityAndStagger() {
        assertEquals(Mode4WarmupScheduleDecision.SUBMIT, Mode4WarmupPolicy.schedule(input(Mode4WarmupStageKind.REWARD1)))
        assertEquals(Mode4WarmupScheduleDecision.ADVANCE_ALREADY_SUBMITTED,
            Mode4WarmupPolicy.schedule(input(Mode4WarmupStageKind.REWARD1, ready = 1)))
        assertEquals(Mode4WarmupScheduleDecision.WAIT_PREREQUISITE,
            Mode4WarmupPolicy.schedule(input(Mode4WarmupStageKind.INTERFULL, submitted = 1)))
        assertEquals(Mode4WarmupScheduleDecision.RETRY_WINDOW,
            Mode4WarmupPolicy.schedule(input(Mode4WarmupStageKind.REWARD1, window = false)))
        assertEquals(Mode4WarmupScheduleDecision.DEFERRED_WINDOW,
            Mode4WarmupPolicy.schedule(input(Mode4WarmupStageKind.REWARD1, window = false, deferrals = 12)))
        assertEquals(Mode4WarmupScheduleDecision.DEFERRED_PRESSURE,
            Mode4WarmupPolicy.schedule(input(Mode4WarmupStageKind.REWARD1, pressure = Mode4WarmupPressure.CRITICAL)))
        assertEquals(Mode4WarmupScheduleDecision.RETRY_CAPACITY,
            Mode4WarmupPolicy.schedule(input(Mode4WarmupStageKind.REWARD2, submitted = 1, running = 1)))
        assertEquals(Mode4WarmupScheduleDecision.WAIT_STAGGER,
            Mode4WarmupPolicy.schedule(input(Mode4WarmupStageKind.REWARD2, submitted = 1, stagger = false)))
    }
}
