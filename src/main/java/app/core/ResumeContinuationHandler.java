/*
 * A job completion handler that resumes its stored continuation with Unit when invoked, whatever
 * Throwable (including null) the job ended with.
 */
package app.core;

import kotlin.Unit;

import kotlin.Result;
import app.core.uc15;
import app.core.ucac;

public final class ResumeContinuationHandler extends JobDisposableNode {
    private final uc15 continuation;

    /**
     * The function-style entry point casts its argument to Throwable, delegates to the typed
     * invoke and returns Unit.
     */
    @Override
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public void invoke(Throwable th) {
        uc15 continuation = this.continuation;
        ucac companion = Result.Companion;
        continuation.resumeWith(Unit.INSTANCE);
    }

    public ResumeContinuationHandler(uc15 continuation) {
        this.continuation = continuation;
    }
}
