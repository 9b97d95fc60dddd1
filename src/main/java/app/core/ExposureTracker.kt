/*
 * Counts exposures of one candidate kind and sends them to telemetry once, with the time since
 * startedAt as measured by the host collector. Callers must set started and raise count before
 * report() has any effect, and reported turns every later call into a no-op.
 */
package app.core

import com.garrilix.wrapper.ad.bidding.mode4.Mode4CandidateKind
import com.garrilix.wrapper.ad.bidding.mode4.Mode4ForegroundCandidateCollector
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

internal class ExposureTracker(
    val host: Mode4ForegroundCandidateCollector,
    val observer: Mode4DiagnosticReporter,
    val kind: Mode4CandidateKind,
    val startedAt: Long
) {
    val started = AtomicBoolean(false)
    val count = AtomicInteger(0)
    val reported = AtomicBoolean(false)

    // Reports once, and only after tracking started with a non-zero count.
    fun report() {
        val exposures = count.get()
        // The compareAndSet comes last, so a call that returns early on a zero count or an
        // unstarted tracker does not use up the single report.
        if (!started.get() || exposures == 0 || !reported.compareAndSet(false, true)) {
            return
        }
        val durationMs = host.elapsedSince(startedAt)
        Mode4ForegroundCandidateCollector.reportTelemetry(observer, kind, exposures, durationMs)
    }
}
