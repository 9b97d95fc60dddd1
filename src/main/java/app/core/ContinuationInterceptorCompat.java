/*
 * Extends KeyHolder with one method that wraps a Continuation and one that releases a wrapped one.
 */
package app.core;

public interface ContinuationInterceptorCompat extends KeyHolder {
    int DEFAULT_INDEX = 0;

    Continuation interceptContinuation(Continuation continuation);

    void releaseInterceptedContinuation(Continuation continuation);
}
