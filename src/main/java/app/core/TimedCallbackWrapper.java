/*
 * Wraps a loader's request callbacks. Success goes straight to the delegate along with the stored
 * reporter, start time and extra string; failure first reports event 1303 with a clamped code, the
 * elapsed time and a network-error flag of 1 or 0, then reaches the delegate.
 */
package app.core;

import android.os.SystemClock;

public final class TimedCallbackWrapper implements AdRequestListener {
    public final AppConfigLoader delegate;
    public final long startTimeMillis;
    public final String extra;
    public final ExpiringValue reporter;

    public TimedCallbackWrapper(AppConfigLoader delegate, ExpiringValue reporter, long startTimeMillis, String extra) {
        this.delegate = delegate;
        this.reporter = reporter;
        this.startTimeMillis = startTimeMillis;
        this.extra = extra;
    }

    @Override
    public void onSuccess(Object response, int code, String message) {
        delegate.handleResponse(response, code, message, reporter, startTimeMillis, extra);
    }

    @Override
    public void onFailed(boolean networkError, int code, String message) {
        // Limits only the reported code to the range ±1,000,000; the delegate still gets the raw
        // code.
        int clampedCode = Math.max(-1_000_000, Math.min(1_000_000, code));
        // Start time must come from elapsedRealtime. A start of zero or less reports 0; otherwise
        // the gap is floored at 0 and capped at one hour, so start 1000 with now 6000 reports
        // 5000.
        long elapsedMs = startTimeMillis <= 0 ? 0L
            : Math.min(3_600_000L, Math.max(0L, SystemClock.elapsedRealtime() - startTimeMillis));
        Analytics.INSTANCE.report(
            1303,
            clampedCode,
            elapsedMs,
            0L,
            networkError ? 1 : 0
        );
        delegate.onFailed(networkError, code, message);
    }
}
