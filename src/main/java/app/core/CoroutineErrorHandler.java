/*
 * Passes an uncaught coroutine exception to each platform exception handler in turn. If a handler
 * throws ExceptionSuccessfullyProcessed, processing stops. If a handler throws anything else, that
 * error is combined with the original and sent to last-resort propagation, and the loop goes on to
 * the next handler. After all handlers have run, the context is attached as a suppressed
 * diagnostic and the exception is propagated last-resort.
 */
package app.core;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException;
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed;

public abstract class CoroutineErrorHandler {
    public static final void handleUncaughtCoroutineException(CoroutineContext2 context, Throwable exception) {
        for (CoroutineExceptionHandler handler : CoroutineUtils.getPlatformExceptionHandlers()) {
            try {
                // Lets javac accept the catch of the checked exception below
                if (false) {
                    throw (ExceptionSuccessfullyProcessed) null;
                }
                handler.handleException(context, exception);
            } catch (ExceptionSuccessfullyProcessed processed) {
                // A handler has fully dealt with the exception, so neither the diagnostic nor the
                // final propagation happens.
                return;
            } catch (Throwable handlerError) {
                // The loop continues after a failing handler, so the remaining handlers still see
                // the original exception.
                CoroutineUtils.propagateExceptionFinalResort(CoroutineExceptionHandlerKt.handlerException(exception, handlerError));
            }
        }
        try {
            // A failure to attach the diagnostic is ignored, so the final propagation below still
            // runs.
            kotlin.ExceptionsKt.addSuppressed(exception, new DiagnosticCoroutineContextException(context));
        } catch (Throwable ignored) {
        }
        CoroutineUtils.propagateExceptionFinalResort(exception);
    }
}
