/*
 * Static helpers that build a CancellationException carrying a cause and attach a suppressed
 * throwable.
 */
package app.core;

import java.util.concurrent.CancellationException;

public abstract class CoroutineExceptions {
    public static final CancellationException CancellationException(String str, Throwable th) {
        CancellationException cancellationException = new CancellationException(str);
        // CancellationException has no constructor taking a cause, so the cause is set afterwards.
        cancellationException.initCause(th);
        return cancellationException;
    }

    public static final void addSuppressedThrowable(Throwable th, Throwable th2) {
        kotlin.ud87.ඇ(th, th2);
    }
}
