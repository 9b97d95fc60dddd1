/*
 * Callback that receives a cancel cause and a response id.
 */
package app.core;

public interface CancellationHandler {
    void invokeOnCancellation(CancelCause source, int responseId);
}
