/*
 * Runs a boolean action and stores its outcome in the gate's active flag, using the failure value
 * if the action throws a RuntimeException or LinkageError, then counts the latch down so waiters
 * read the stored outcome.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.SerialTaskQueue
import app.core.StartGate

internal class DispatchDecision(
    private val result: StartGate,
    private val queue: SerialTaskQueue,
    private val failureValue: Boolean,
    private val action: () -> Boolean
) : () -> Unit {
    private fun runAction() {
        result.active = try {
            action()
        } catch (cause: RuntimeException) {
            failureValue
        } catch (cause: LinkageError) {
            failureValue
        }
        result.latch.countDown()
    }

    override fun invoke(): Unit {
        runAction()
        return Unit
    }
}
