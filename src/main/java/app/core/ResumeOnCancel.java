/*
 * Job completion handler that resumes a CancellableContinuation3 with the job's final outcome. A
 * cancelled state (CancellableBase) resumes with its cause passed through kotlin.ud87.ᇈ, and any
 * other state resumes with the value from JobStates.unboxState. invoke(Object) forwards to
 * invoke(Throwable) and returns Unit.
 */
package app.core;

import kotlin.Unit;

import kotlin.Result;

public final class ResumeOnCancel extends JobDisposableNode {
    private final CancellableContinuation3 continuation;

    public ResumeOnCancel(CancellableContinuation3 cancellableContinuation3) {
        this.continuation = cancellableContinuation3;
    }

    @Override
    public final Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public final void invoke(Throwable th) {
        // The Throwable argument is not used; the outcome is read from the job's current state.
        Object state = getJob().getState$kotlinx_coroutines_core();
        if (state instanceof CancellableBase) {
            CancellableContinuation3 cont = this.continuation;
            ResultCompanion companion = Result.Companion;
            cont.resumeWith(kotlin.ud87.ᇈ(((CancellableBase) state).cause));
            return;
        }
        CancellableContinuation3 cont2 = this.continuation;
        ResultCompanion companion2 = Result.Companion;
        cont2.resumeWith(JobStates.unboxState(state));
    }
}
