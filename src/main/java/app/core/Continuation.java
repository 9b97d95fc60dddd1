/*
 * Callback that takes a result through resumeWith and exposes its CoroutineContext2.
 */
package app.core;

public interface Continuation {

    void resumeWith(Object result);

    CoroutineContext2 getContext();
}
