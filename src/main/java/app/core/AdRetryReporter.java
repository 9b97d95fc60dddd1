/*
 * Runnable that reports warmup event 19 through Mode4WarmupController, passing the live thread
 * count, the next attempt number and the time since startTime. It reports only while the auto-init
 * generation captured at construction still matches the current one.
 */
package app.core;

import android.os.SystemClock;

import com.garrilix.common.ad.Mode4WarmupController;

public final class AdRetryReporter implements Runnable {
    public final long snapshotId;
    public final long startTime;
    public final int attempt;

    public AdRetryReporter(long snapshotId, long startTime, int attempt) {
        this.snapshotId = snapshotId;
        this.startTime = startTime;
        this.attempt = attempt;
    }

    @Override
    public final void run() {
        long currentGeneration = Mode4WarmupController.autoInitGeneration.get();
        // The report is skipped when the generation has changed since this runnable was built.
        if (snapshotId == currentGeneration) {
            Mode4WarmupController warmup = Mode4WarmupController.INSTANCE;
            // Clamped at zero, so with startTime 1500 and a clock of 1000 the elapsed value is 0
            // rather than -500.
            long elapsed = Math.max(SystemClock.elapsedRealtime() - startTime, 0L);
            int threads = ThreadCounter.countThreads();
            int nextAttempt = attempt + 1;
            warmup.getClass();
            Mode4WarmupController.logWarmupEvent(19, threads, nextAttempt, elapsed);
        }
    }
}
