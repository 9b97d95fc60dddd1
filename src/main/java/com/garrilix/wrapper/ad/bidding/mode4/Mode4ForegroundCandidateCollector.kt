/*
 * Collects a batch of ad candidates for a take plan, moving from an immediate collect, to a
 * bounded wait on background loading, to a foreground load guarded by a gate that concurrent
 * callers share. One BackgroundBudget of 8000 ms per call covers all of its polling waits, and
 * only one caller at a time can hold the gate's permit; callers that lose that race wait on
 * background work instead. A foreground result is consumed through a handoff whose state must move
 * from LOAD_TERMINAL to CONSUMING_READY, and the handoff is detached on every exit. Loader and
 * clock failures become empty batches or zero times, cancellation from them is rethrown, and
 * outcomes go to an optional reporter.
 */
package com.garrilix.wrapper.ad.bidding.mode4

import app.core.BackgroundBudget
import app.core.CandidateLoader
import app.core.ForegroundAwaitResult
import app.core.ModeLogger as LoaderHolder
import app.core.Mode4CandidateTakePlan
import app.core.Mode4DiagnosticReporter
import app.core.Mode4ForegroundGate
import com.garrilix.wrapper.ad.bidding.awaitSingleCallback
import com.garrilix.wrapper.ad.bidding.rri.ForegroundAttemptLoop
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException

/**
 * Holds no per-call state: each collect call builds its own budget, permit and handoff, so state
 * shared between concurrent calls lives in the gate and the loader.
 */
internal class Mode4ForegroundCandidateCollector(
    private val gate: Mode4ForegroundGate<LoaderHolder>,
    private val nowMs: () -> Long,
    private val waitMs: suspend (Long) -> Unit
) {
    /**
     * Longest sleep between polling collects, shortened to whatever wait or budget time remains.
     */
    private val pollIntervalMs: Long = POLL_INTERVAL_MS
    /**
     * Cap on total polling time across one collect call, enforced through the BackgroundBudget
     * that both join helpers share.
     */
    private val backgroundTimeoutMs: Long = BACKGROUND_TIMEOUT_MS
    /**
     * Limit for the first background wait only; the later waits run until the shared budget is
     * spent.
     */
    private val foregroundWaitMs: Long = FOREGROUND_WAIT_MS

    /**
     * Returns the first non-empty batch from, in order, an immediate collect, a wait of up to 1500
     * ms on background work, a collect after taking the permit, or a foreground load. A caller
     * without the permit, or whose load never starts, waits out the rest of the budget instead, so
     * the result can be empty.
     */
    suspend fun collect(
        plan: Mode4CandidateTakePlan,
        loader: CandidateLoader,
        diagnosticReporter: Mode4DiagnosticReporter?
    ): Mode4CandidateBatch {
        val startedAt = currentTimeMs()
        // The budget starts with the call, so time spent in the first wait counts against what
        // later waits may use.
        val budget = BackgroundBudget(startedAt, backgroundTimeoutMs)
        val firstBatch = loader.collectSafely(plan)
        if (firstBatch.candidates.isNotEmpty()) {
            diagnosticReporter.reportTerminal(
                kind = firstBatch.firstKind(),
                resultCode = 1,
                elapsedMs = startedAt.elapsedSince()
            )
            return firstBatch
        }

        // Waits only when something is preloaded or collectable; otherwise it goes straight to the
        // gate.
        if (loader.hasCandidates(plan)) {
            val backgroundBatch = joinBackgroundWork(
                plan = plan,
                loader = loader,
                waitLimitMs = foregroundWaitMs,
                budget = budget
            )
            if (backgroundBatch.candidates.isNotEmpty()) {
                diagnosticReporter.reportTerminal(
                    kind = backgroundBatch.firstKind(),
                    resultCode = 2,
                    elapsedMs = startedAt.elapsedSince()
                )
                return backgroundBatch
            }
        }

        // Claim the gate only while no other permit holds it.
        var foregroundPermit: LoaderHolder? = LoaderHolder(2)
        val activePermit = gate.activePermit
        // A failed exchange with the slot then read as null means the holder released in between,
        // so the claim is retried; a non-null holder makes this caller drop its permit.
        while (!activePermit.compareAndSet(null, foregroundPermit)) {
            if (activePermit.get() != null) {
                foregroundPermit = null
                break
            }
        }
        // Another caller holds the gate, so this one waits on background work and reports even an
        // empty result, using the plan's first kind when the batch has none.
        if (foregroundPermit == null) {
            val waitedBatch = joinRemainingBackgroundWork(plan, loader, budget)
            diagnosticReporter.reportTerminal(
                kind = waitedBatch.firstKind() ?: plan.candidates.firstOrNull()?.kind,
                resultCode = 2,
                elapsedMs = startedAt.elapsedSince()
            )
            return waitedBatch
        }

        val batchAfterAcquire = try {
            loader.collectSafely(plan)
        } catch (throwable: CancellationException) {
            gate.release(foregroundPermit)
            throw throwable
        }
        return if (batchAfterAcquire.candidates.isNotEmpty()) {
            // The batch is returned only when release reports success; otherwise it is closed and
            // an empty batch is returned instead.
            if (gate.release(foregroundPermit)) {
                diagnosticReporter.reportTerminal(
                    kind = batchAfterAcquire.firstKind(),
                    resultCode = 1,
                    elapsedMs = startedAt.elapsedSince()
                )
                batchAfterAcquire
            } else {
                batchAfterAcquire.close(null)
                emptyBatch()
            }
        } else {
            // If the active slot no longer holds this permit, no foreground load is attempted.
            if (gate.activePermit.get() !== foregroundPermit) {
                emptyBatch()
            } else {
                // The handoff carries the permit into the attempt loop; the finally block detaches
                // it on every exit, including the returns inside the consuming loop.
                val handoff = Mode4ForegroundLoadHandoff(gate, foregroundPermit)
                try {
                    val wait = awaitForegroundTerminal(plan, loader, handoff, diagnosticReporter, startedAt)
                    // A started load is consumed only by winning the LOAD_TERMINAL to
                    // CONSUMING_READY exchange; the loop repeats only while the state still reads
                    // LOAD_TERMINAL and returns empty once it has moved elsewhere.
                    if (wait.loadStarted) {
                        val transition = handoff.state
                        while (true) {
                            if (transition.compareAndSet(
                                    Mode4ForegroundHandoffState.LOAD_TERMINAL,
                                    Mode4ForegroundHandoffState.CONSUMING_READY
                                )
                            ) {
                                val consumedBatch = try {
                                    loader.collectSafely(plan)
                                } catch (throwable: CancellationException) {
                                    handoff.consumeReady()
                                    throw throwable
                                } catch (throwable: RuntimeException) {
                                    handoff.consumeReady()
                                    throw throwable
                                } catch (throwable: LinkageError) {
                                    handoff.consumeReady()
                                    throw throwable
                                }
                                // When consumeReady returns false, the collected batch is closed
                                // rather than returned.
                                if (handoff.consumeReady()) {
                                    return consumedBatch
                                }
                                consumedBatch.close(null)
                                return emptyBatch()
                            }
                            if (transition.get() != Mode4ForegroundHandoffState.LOAD_TERMINAL) {
                                return emptyBatch()
                            }
                        }
                    }

                    // No load started, so this falls back to the remaining budget, reporting the
                    // first busy kind the attempt loop saw when the batch has no kind.
                    val waitedBatch = joinRemainingBackgroundWork(plan, loader, budget)
                    diagnosticReporter.reportTerminal(
                        kind = waitedBatch.firstKind() ?: wait.firstBusyKind
                            ?: plan.candidates.firstOrNull()?.kind,
                        resultCode = 2,
                        elapsedMs = startedAt.elapsedSince()
                    )
                    waitedBatch
                } finally {
                    handoff.detach()
                }
            }
        }
    }

    /**
     * Runs one ForegroundAttemptLoop and suspends until it fires its callback; the loop writes
     * into the two Ref cells, which are read only after that, and the callback's code is dropped.
     */
    private suspend fun awaitForegroundTerminal(
        plan: Mode4CandidateTakePlan,
        loader: CandidateLoader,
        handoff: Mode4ForegroundLoadHandoff,
        diagnosticReporter: Mode4DiagnosticReporter?,
        startedAt: Long
    ): ForegroundAwaitResult {
        val firstBusyKind = Ref.ObjectRef<Mode4CandidateKind?>()
        val loadStarted = Ref.BooleanRef()
        // Waits for the terminal code of the one foreground load the loop starts (5 when none
        // starts).
        awaitSingleCallback<Int> { callback ->
            ForegroundAttemptLoop(plan, this, loader, firstBusyKind, diagnosticReporter, handoff, loadStarted, startedAt)
                .invoke(callback)
        }
        return ForegroundAwaitResult(firstBusyKind.element, loadStarted.element)
    }

    /**
     * Polls until a batch appears, the wait limit or shared budget runs out, or nothing is
     * pending, then returns one last collect. Time left uses the larger of clock elapsed and
     * summed sleeps, so a clock stuck at 0 cannot stretch the wait. Example: limit 1500 with no
     * clock progress sleeps 120 twelve times to 1440, then 60, then collects once more.
     */
    private suspend fun joinBackgroundWork(
        plan: Mode4CandidateTakePlan,
        loader: CandidateLoader,
        waitLimitMs: Long,
        budget: BackgroundBudget
    ): Mode4CandidateBatch {
        val waitStartedAt = currentTimeMs()
        var waitedMs = 0L
        while (true) {
            val now = currentTimeMs()
            // A negative start, or a reading behind the start, counts as no elapsed time.
            val waitElapsedMs = if (waitStartedAt >= 0L && now >= waitStartedAt) now - waitStartedAt else 0L
            val waitLeftMs = (waitLimitMs - maxOf(waitElapsedMs, waitedMs)).coerceAtLeast(0L)
            val backgroundStartedAt = budget.startedAtMs
            val backgroundElapsedMs =
                if (backgroundStartedAt >= 0L && now >= backgroundStartedAt) now - backgroundStartedAt else 0L
            val backgroundLeftMs = (budget.limitMs - maxOf(backgroundElapsedMs, budget.consumedMs))
                .coerceAtLeast(0L)
            if (waitLeftMs == 0L || backgroundLeftMs == 0L || !loader.hasCandidates(plan)) {
                return loader.collectSafely(plan)
            }
            val sleepMs = minOf(pollIntervalMs, waitLeftMs, backgroundLeftMs)
            waitMs(sleepMs)
            waitedMs = (waitedMs + sleepMs).coerceAtMost(waitLimitMs)
            val consumedMs = budget.consumedMs
            val budgetLimitMs = budget.limitMs
            // Saturates at the limit; comparing the sleep with limit minus consumed avoids
            // overflowing the sum. Example: limit 8000, consumed 7950, sleep 120 gives 8000.
            budget.consumedMs = if (consumedMs < budgetLimitMs && sleepMs < budgetLimitMs - consumedMs) {
                consumedMs + sleepMs
            } else {
                budgetLimitMs
            }
            val batch = loader.collectSafely(plan)
            if (batch.candidates.isNotEmpty()) {
                return batch
            }
        }
    }

    /**
     * Waits only for what is left of the shared budget. Example: the call began at 0, the first
     * wait recorded 1500 ms and now reads 1700, so 8000 minus 1700 leaves 6300 ms as the wait
     * limit.
     */
    private suspend fun joinRemainingBackgroundWork(
        plan: Mode4CandidateTakePlan,
        loader: CandidateLoader,
        budget: BackgroundBudget
    ): Mode4CandidateBatch {
        val now = currentTimeMs()
        val backgroundStartedAt = budget.startedAtMs
        val backgroundElapsedMs =
            if (backgroundStartedAt >= 0L && now >= backgroundStartedAt) now - backgroundStartedAt else 0L
        val backgroundLeftMs = (budget.limitMs - maxOf(backgroundElapsedMs, budget.consumedMs))
            .coerceAtLeast(0L)
        if (backgroundLeftMs == 0L || !loader.hasCandidates(plan)) {
            return loader.collectSafely(plan)
        }
        return joinBackgroundWork(
            plan = plan,
            loader = loader,
            waitLimitMs = backgroundLeftMs,
            budget = budget
        )
    }

    /**
     * A failing clock reads as 0, which elapsedSince treats as an unknown start.
     */
    private fun currentTimeMs(): Long {
        return try {
            nowMs()
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: RuntimeException) {
            0L
        } catch (throwable: LinkageError) {
            0L
        }
    }

    /**
     * Returns null when the start is 0 or negative.
     */
    fun elapsedSince(startedAt: Long): Long? = startedAt.elapsedSince()

    /**
     * Renamed on the JVM because this extension and the public elapsedSince above would otherwise
     * compile to the same signature.
     */
    @JvmName("elapsedSinceStart")
    private fun Long.elapsedSince(): Long? {
        if (this <= 0L) {
            return null
        }
        // Clamps to 0 when the clock reads behind the start.
        return (currentTimeMs() - this).coerceAtLeast(0L)
    }

    /**
     * Best-effort diagnostics: nothing is reported without a kind, and reporter failures are ignored.
     * Result code 1 marks a batch taken without waiting, 2 one taken after waiting.
     */
    private fun Mode4DiagnosticReporter?.reportTerminal(
        kind: Mode4CandidateKind?,
        resultCode: Int,
        elapsedMs: Long?
    ) = reportTelemetry(this, kind, resultCode, elapsedMs)

    companion object {
        private const val POLL_INTERVAL_MS = 120L
        private const val BACKGROUND_TIMEOUT_MS = 8_000L
        private const val FOREGROUND_WAIT_MS = 1_500L

    // A null kind returns before the reporter is checked; the when is exhaustive, so each new
    // Mode4CandidateKind needs its own code here.
    fun reportTelemetry(
        reporter: Mode4DiagnosticReporter?,
        kind: Mode4CandidateKind?,
        resultCode: Int,
        elapsedMs: Long?
    ) {
        val loadKind = when (kind) {
            null -> return
            Mode4CandidateKind.REWARD_PRIMARY -> 1
            Mode4CandidateKind.REWARD_SECONDARY -> 2
            Mode4CandidateKind.INTERFULL -> 3
        }
        if (reporter == null) {
            return
        }
        // java.util.concurrent.CancellationException is a RuntimeException, so the catch below
        // also absorbs cancellation thrown by the reporter.
        try {
            reporter.reportDirectLoad(loadKind, resultCode, elapsedMs)
        } catch (throwable: RuntimeException) {
        } catch (throwable: LinkageError) {
        }
    }
    }
}

/**
 * Builds a new empty batch on each call.
 */
private fun emptyBatch(): Mode4CandidateBatch {
    return Mode4CandidateBatch(emptyList())
}

/**
 * CancellationException extends RuntimeException, so its clause must stay first to be rethrown
 * rather than turned into an empty batch.
 */
private fun CandidateLoader.collectSafely(plan: Mode4CandidateTakePlan): Mode4CandidateBatch {
    return try {
        collectCandidates(plan)
    } catch (throwable: CancellationException) {
        throw throwable
    } catch (throwable: RuntimeException) {
        emptyBatch()
    } catch (throwable: LinkageError) {
        emptyBatch()
    }
}

/**
 * True when anything is preloaded or any one candidate can be collected; a check that fails counts
 * as collectable, so errors keep the caller waiting. An empty candidate list with nothing
 * preloaded gives false.
 */
private fun CandidateLoader.hasCandidates(plan: Mode4CandidateTakePlan): Boolean {
    try {
        if (hasPreloaded(plan)) {
            return true
        }
    } catch (throwable: CancellationException) {
        throw throwable
    } catch (throwable: RuntimeException) {
        // Falls through to the per-candidate check.
    } catch (throwable: LinkageError) {
        // Falls through to the per-candidate check.
    }
    for (candidate in plan.candidates) {
        try {
            if (canCollect(candidate, plan)) {
                return true
            }
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: RuntimeException) {
            return true
        } catch (throwable: LinkageError) {
            return true
        }
    }
    return false
}
