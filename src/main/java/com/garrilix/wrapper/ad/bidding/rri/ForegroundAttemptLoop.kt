/*
 * Tries the plan's candidates in order and starts a foreground load on the first one the loader
 * lets through. A candidate for which accepts returns true or throws is skipped, and the first
 * such kind is recorded in the shared firstBusyKind ref. A started load sets loadStarted, reports
 * telemetry and marks its exposure tracker, and its end arrives later through TerminalCallback. If
 * nothing starts and the handoff has not ended, the loop moves the handoff from WAITING_LOAD to
 * FINISHED, opens its gate and reports result 5 to the subscriber itself.
 */
package com.garrilix.wrapper.ad.bidding.rri

import com.garrilix.wrapper.ad.bidding.mode4.Mode4CandidateKind
import com.garrilix.wrapper.ad.bidding.mode4.Mode4ForegroundCandidateCollector
import com.garrilix.wrapper.ad.bidding.mode4.Mode4ForegroundHandoffState
import com.garrilix.wrapper.ad.bidding.mode4.Mode4ForegroundLoadHandoff
import app.core.Mode4DiagnosticReporter as CandidateDiagnosticObserver
import app.core.CandidateLoader
import app.core.ExposureTracker
import app.core.ForegroundCandidateLoader
import app.core.Mode4CandidateTakePlan
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

internal class ForegroundAttemptLoop(
    private val plan: Mode4CandidateTakePlan,
    private val collector: Mode4ForegroundCandidateCollector,
    private val source: CandidateLoader,
    private val firstBusyKind: Ref.ObjectRef<Mode4CandidateKind?>,
    private val diagnosticObserver: CandidateDiagnosticObserver?,
    private val handoff: Mode4ForegroundLoadHandoff,
    private val loadStarted: Ref.BooleanRef,
    private val requestedAtMs: Long
) : ((Int) -> Unit) -> Unit {
    override fun invoke(subscriber: (Int) -> Unit): Unit {
        var requestStarted = false
        for (request in plan.candidates) {
            // A failing check counts the same as a busy candidate
            val canSubmit = try {
                (source as ForegroundCandidateLoader).accepts(request, plan)
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: RuntimeException) {
                true
            } catch (cause: LinkageError) {
                true
            }
            if (canSubmit) {
                if (firstBusyKind.element == null) {
                    firstBusyKind.element = request.kind
                }
                continue
            }
            val exposureTracker = diagnosticObserver?.let { listener ->
                ExposureTracker(
                    collector,
                    listener,
                    request.kind,
                    requestedAtMs
                )
            }
            // Built with the same handoff and subscriber, so the loader's terminal result passes
            // the handoff state check before it reaches the subscriber.
            val terminalCallback = TerminalCallback(
                collector,
                exposureTracker,
                handoff,
                subscriber
            )
            requestStarted = try {
                (source as ForegroundCandidateLoader).start(request, plan, terminalCallback)
            } catch (cause: CancellationException) {
                // Retries the compare-and-set if another thread changed the state meanwhile and
                // stops once the state is anything but WAITING_LOAD, so the gate is opened only by
                // the thread whose swap succeeds.
                while (true) {
                    val currentState = handoff.state.get()
                    if (currentState != Mode4ForegroundHandoffState.WAITING_LOAD) break
                    if (handoff.state.compareAndSet(
                            currentState,
                            Mode4ForegroundHandoffState.FINISHED
                        )
                    ) {
                        handoff.gate.open(handoff.permit)
                        break
                    }
                }
                throw cause
            } catch (cause: RuntimeException) {
                // Any other failure to start counts as not started, and the loop tries the next
                // candidate.
                false
            } catch (cause: LinkageError) {
                false
            }
            if (requestStarted) {
                loadStarted.element = true
                val kind = request.kind
                val elapsed = collector.elapsedSince(requestedAtMs)
                Mode4ForegroundCandidateCollector.reportTelemetry(diagnosticObserver, kind, 3, elapsed)
                exposureTracker?.let {
                    it.started.set(true)
                    it.report()
                }
            }
            // A handoff that ended elsewhere also stops the search, so no further load is started
            // after it.
            if (requestStarted || handoff.hasLoadEnded()) {
                break
            }
        }
        // Also reached with an empty candidate list, or when every candidate was skipped or failed
        // to start.
        if (!requestStarted && !handoff.hasLoadEnded()) {
            while (true) {
                val currentState = handoff.state.get()
                if (currentState != Mode4ForegroundHandoffState.WAITING_LOAD) break
                if (handoff.state.compareAndSet(
                        currentState,
                        Mode4ForegroundHandoffState.FINISHED
                    )
                ) {
                    handoff.gate.open(handoff.permit)
                    break
                }
            }
            // Five is the same code TerminalCallback substitutes for out-of-range results.
            subscriber(5)
            return Unit
        }
        return Unit
    }
}
