/*
 * Dispatches on type. Type 0 runs one OAID fetch for a FingerprintCollector, and the
 * compare-and-set on initialized lets only one such fetch run at a time. Type 1 and other types
 * hand the callback to the primary or the secondary probe. Every exit from type 0 calls
 * callback.onComplete.
 */
package app.core;

import com.garrilix.fingerprint.log.JLLog;
import com.garrilix.fingerprint.oaid.OAIDHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class OaidFetchTask implements Runnable {
    public OaidFetchTask(FingerprintCollector fingerprintCollector, CompleteHandler completeHandler, int type) {
        this.type = type;
        this.helper = fingerprintCollector;
        this.callback = completeHandler;
    }

    public final FingerprintCollector helper;
    public final CompleteHandler callback;

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                FingerprintCollector helper = this.helper;
                CompleteHandler callback = this.callback;
                // A destroyed collector completes at once and never touches the flag.
                if (helper.destroyed) {
                    callback.onComplete();
                    return;
                }

                // Another fetch holds the flag. This call completes without work, and because it
                // returns outside the try, it leaves the flag set for the fetch still running.
                if (!helper.initialized.compareAndSet(false, true)) {
                    callback.onComplete();
                    return;
                }

                try {
                    final CountDownLatch latch = OAIDHelper.latch;
                    // When a latch exists, waits up to 8 seconds, then uses the warm cached value.
                    // This path never calls requestOaid, even after a timeout.
                    if (latch != null) {
                        System.currentTimeMillis();
                        final boolean registered;

                        try {
                            // Waits up to 8 seconds for the OAID to arrive.
                            registered = latch.await(8000L, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException ex) {
                            // Restores the interrupt status. The finally block still calls
                            // onComplete and clears the flag.
                            Thread.currentThread().interrupt();
                            return;
                        }

                        System.currentTimeMillis();
                        final String staleOaid = OAIDHelper.getWarmCached();

                        if (staleOaid != null) {
                            // Submits only when the value differs from the last one, so repeat
                            // fetches do not resend the same OAID.
                            if (!staleOaid.equals(helper.lastOaid.get())) {
                                JLLog.isInfoEnabled();
                                helper.submitOaid(callback, staleOaid);
                            } else {
                                JLLog.isDebugEnabled();
                            }
                        } else if (registered) {
                            JLLog.isDebugEnabled();
                        } else {
                            JLLog.isWarnEnabled();
                        }
                        return;
                    }

                    String oaidValue = OAIDHelper.getWarmCached();
                    if (oaidValue != null) {
                        if (!oaidValue.equals(helper.lastOaid.get())) {
                            helper.submitOaid(callback, oaidValue);
                        }
                        return;
                    }

                    oaidValue = OAIDHelper.getWarmCached();
                    if (oaidValue != null) {
                        if (!oaidValue.equals(helper.lastOaid.get())) {
                            helper.submitOaid(callback, oaidValue);
                        }
                        return;
                    }

                    // Asks for a fresh OAID only when there is no latch and no cached value.
                    helper.requestOaid(callback);
                } catch (Throwable t) {
                    // ErrorReporter.rethrowIfFatal decides whether t escapes. Either way the
                    // finally block runs.
                    ErrorReporter.rethrowIfFatal(t);
                    JLLog.isErrorEnabled();
                } finally {
                    callback.onComplete();
                    // Clearing the flag in finally lets the next fetch run.
                    helper.initialized.set(false);
                }
                break;
            }
            case 1:
                // The probe types neither use the guard nor call onComplete here.
                helper.primaryProbe.collect(callback);
                break;
            default:
                helper.secondaryProbe.collect(callback);
                break;
        }
    }

    public final int type;
}
