/*
 * Coordinates the release of a foreground gate permit between load completion, consumption and
 * detaching, using one atomic state. The public state starts at WAITING_LOAD, and none of these
 * methods moves it into LOAD_TERMINAL or CONSUMING_READY. finishLoad, detach and consumeReady
 * release the permit only after winning a compare-and-set into FINISHED, so within these methods a
 * racing caller that loses does not release it again. Detaching before the load ends records
 * DETACHED and releases nothing.
 */
package com.garrilix.wrapper.ad.bidding.mode4

import app.core.Mode4ForegroundGate
import app.core.ModeLogger

import java.util.concurrent.atomic.AtomicReference

internal class Mode4ForegroundLoadHandoff(
    val gate: Mode4ForegroundGate<ModeLogger>,
    val permit: ModeLogger,
) {
    val state = AtomicReference(Mode4ForegroundHandoffState.WAITING_LOAD)

    override fun toString(): String = "Mode4ForegroundLoadHandoff"

    fun finishLoad() {
        // Loops only while the state is LOAD_TERMINAL; any other state returns without releasing.
        while (!state.compareAndSet(
                Mode4ForegroundHandoffState.LOAD_TERMINAL,
                Mode4ForegroundHandoffState.FINISHED,
            )
        ) {
            if (state.get() != Mode4ForegroundHandoffState.LOAD_TERMINAL) {
                return
            }
        }
        gate.release(permit)
    }

    fun detach() {
        while (true) {
            // A null state returns without any change.
            val current = state.get() ?: return
            when (current) {
                Mode4ForegroundHandoffState.WAITING_LOAD -> {
                    if (state.compareAndSet(
                            Mode4ForegroundHandoffState.WAITING_LOAD,
                            Mode4ForegroundHandoffState.DETACHED,
                        )
                    ) {
                        return
                    }
                }
                Mode4ForegroundHandoffState.LOAD_TERMINAL -> {
                    if (state.compareAndSet(
                            Mode4ForegroundHandoffState.LOAD_TERMINAL,
                            Mode4ForegroundHandoffState.FINISHED,
                        )
                    ) {
                        gate.release(permit)
                        return
                    }
                }
                else -> return
            }
        }
    }

    fun hasLoadEnded(): Boolean =
        when (state.get() ?: return false) {
            Mode4ForegroundHandoffState.WAITING_LOAD,
            Mode4ForegroundHandoffState.DETACHED,
            -> false
            Mode4ForegroundHandoffState.LOAD_TERMINAL,
            Mode4ForegroundHandoffState.CONSUMING_READY,
            Mode4ForegroundHandoffState.FINISHED,
            -> true
        }

    fun consumeReady(): Boolean {
        while (true) {
            val current = state.get()
            // Only CONSUMING_READY can be consumed, and true goes only to the caller whose
            // compare-and-set wins.
            if (current != Mode4ForegroundHandoffState.CONSUMING_READY) return false
            if (state.compareAndSet(
                    Mode4ForegroundHandoffState.CONSUMING_READY,
                    Mode4ForegroundHandoffState.FINISHED,
                )
            ) {
                gate.release(permit)
                return true
            }
        }
    }
}
