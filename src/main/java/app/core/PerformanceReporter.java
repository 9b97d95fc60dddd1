package app.core;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Records state-change timestamps and reports samples and state changes to the tracker.
 */
public abstract class PerformanceReporter {

    public static final AtomicLong stateChangedAt = new AtomicLong(0L);
    public static final AtomicInteger lastState = new AtomicInteger(0);
    public static final AtomicLong suspendedAt = new AtomicLong(0L);

    public static void reportSample(int cpuCoresKB, int frameRate, long sampleTimeMs, long systemUptimeMs) {
        // The frame rate is clamped to [-1000000, 1000000] before it is reported; for example,
        // 2500000 becomes 1000000.
        int stutterCount = Math.max(-1000000, Math.min(1000000, frameRate));

        // A start timestamp of 0 or less means "no prior measurement"; report 0 then.
        long drawDurationMs = systemUptimeMs > 0
                ? Math.max(0L, SystemClock.elapsedRealtime() - systemUptimeMs) : 0L;

        Analytics.tracker.track(1653, stutterCount, drawDurationMs, sampleTimeMs, cpuCoresKB);
    }

    /**
     * When active, stores the time of the change (state 3 separately from the others) and the state;
     * then reports the change.
     */
    public static void reportState(int state, boolean active) {
        long ms = SystemClock.elapsedRealtime();    // monotonic — survives wall-clock changes
        if (active) {
            // State 3 updates only suspendedAt, so lastState and stateChangedAt keep the most
            // recent change to any other state.
            if (state == 3) {
                suspendedAt.set(ms);
            } else {
                lastState.set(state);
                stateChangedAt.set(ms);
            }
        }
        long flag = active ? 1L : 0L;
        // Always the inverse of flag: 1 when inactive, 0 when active. Both values are reported.
        int deltaMs = !active ? 1 : 0;
        Analytics.tracker.track(1651, deltaMs, 0L, flag, state);
    }

}
