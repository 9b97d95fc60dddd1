/*
 * Joins SelectTarget and CancellationHandler into one interface, so a single object can take
 * select results and cancellation callbacks.
 */
package app.core;

public interface CancellableSelectContinuation extends SelectTarget, CancellationHandler {

    @Override
    void selectInRegistrationPhase(Object result);

    @Override
    boolean trySelect(Object clauseObject, Object result);

    @Override
    void disposeOnCompletion(Disposable2 handle);

    @Override
    void invokeOnCancellation(CancelCause cause, int index);

    @Override
    CoroutineContext2 getContext();
}
