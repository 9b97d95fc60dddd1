/*
 * Receives a load's terminal result, normalizes it, records it on the exposure tracker and then
 * advances the shared handoff state. Only a handoff still in WAITING_LOAD passes the result to the
 * subscriber; a DETACHED handoff is closed and its gate opened without notifying, and every other
 * state drops the result.
 */
package com.garrilix.wrapper.ad.bidding.rri

import com.garrilix.wrapper.ad.bidding.mode4.Mode4ForegroundCandidateCollector
import com.garrilix.wrapper.ad.bidding.mode4.Mode4ForegroundHandoffState
import com.garrilix.wrapper.ad.bidding.mode4.Mode4ForegroundLoadHandoff
import app.core.ExposureTracker
import java.util.concurrent.CancellationException

internal class TerminalCallback(
    private val collector: Mode4ForegroundCandidateCollector,
    private val terminalDiagnostic: ExposureTracker?,
    private val handoff: Mode4ForegroundLoadHandoff,
    private val subscriber: (Int) -> Unit
) : (Int) -> Unit {
    override fun invoke(result: Int): Unit {
        // Result codes outside 4..7 are reported as 5
        val normalizedResult = if (result == 4 || result == 5 ||
            result == 6 || result == 7
        ) result else 5
        terminalDiagnostic?.let { exposureTracker ->
            exposureTracker.count.compareAndSet(0, normalizedResult)
            exposureTracker.report()
        }
        val notifySubscriberAction = NotifySubscriber(subscriber, normalizedResult)
        // A failed compare-and-set means another thread moved the state, so the loop re-reads it
        // and decides again.
        loop@ while (true) {
            when (val currentState = handoff.state.get()) {
                // A repeated terminal call lands here after the first one moved the state to
                // LOAD_TERMINAL, so the subscriber hears at most one result through this path.
                null, Mode4ForegroundHandoffState.LOAD_TERMINAL,
                Mode4ForegroundHandoffState.CONSUMING_READY,
                Mode4ForegroundHandoffState.FINISHED -> return Unit

                Mode4ForegroundHandoffState.WAITING_LOAD -> {
                    if (handoff.state.compareAndSet(
                            currentState,
                            Mode4ForegroundHandoffState.LOAD_TERMINAL
                        )
                    ) {
                        // If the subscriber throws, the load is finished on the handoff before the
                        // exception propagates.
                        try {
                            notifySubscriberAction()
                        } catch (cause: CancellationException) {
                            handoff.finishLoad()
                            throw cause
                        } catch (cause: RuntimeException) {
                            handoff.finishLoad()
                            throw cause
                        } catch (cause: LinkageError) {
                            handoff.finishLoad()
                            throw cause
                        }
                        return Unit
                    }
                }

                Mode4ForegroundHandoffState.DETACHED -> {
                    if (handoff.state.compareAndSet(
                            currentState,
                            Mode4ForegroundHandoffState.FINISHED
                        )
                    ) {
                        handoff.gate.open(handoff.permit)
                        return Unit
                    }
                }
            }
        }
    }
}
