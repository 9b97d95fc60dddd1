/*
 * Interface exposing a context, select registration and trial, and completion disposal.
 */
package app.core;

public interface CancellableContinuation {
    CoroutineContext2 getContext();

    boolean trySelect(Object obj, Object obj2);

    void selectInRegistrationPhase(Object obj);

    void disposeOnCompletion(Disposable2 disposable2);
}
