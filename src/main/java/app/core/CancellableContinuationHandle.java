/*
 * Adapts a CancellableContinuation3 to the CancellationHandler interface by forwarding each
 * invokeOnCancellation call with its cause and int argument unchanged.
 */
package app.core;

public final class CancellableContinuationHandle implements CancellationHandler {
    public final CancellableContinuation3 cont;

    public CancellableContinuationHandle(CancellableContinuation3 cancellableContinuation3) {
        this.cont = cancellableContinuation3;
    }

    @Override
    public final void invokeOnCancellation(CancelCause cancelCause, int i) {
        this.cont.invokeOnCancellation(cancelCause, i);
    }
}
