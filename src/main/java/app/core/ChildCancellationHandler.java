/*
 * When invoked, tells the child continuation that its parent was cancelled. The cause passed on is
 * computed from getJob() through the child's getContinuationCancellationCause.
 */
package app.core;

public final class ChildCancellationHandler extends ChildHandlerBase {

    public final CancellableContinuation3 child;

    public ChildCancellationHandler(CancellableContinuation3 cancellableContinuation3) {
        this.child = cancellableContinuation3;
    }

    @Override
    public Object invoke(Object obj) {
        // Generic entry point: it casts the argument to Throwable, delegates, and returns Unit.
        invoke((Throwable) obj);
        return UnitValue.INSTANCE;
    }

    @Override
    public void invoke(Throwable th) {
        CancellableContinuation3 cancellableContinuation3 = this.child;
        cancellableContinuation3.parentCancelled$kotlinx_coroutines_core(cancellableContinuation3.getContinuationCancellationCause(getJob()));
    }
}
