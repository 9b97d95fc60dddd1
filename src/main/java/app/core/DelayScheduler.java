/*
 * Contract for time-based scheduling: suspend for a delay, run a Runnable after a timeout and
 * return a Disposable2 handle, or resume a continuation after a delay.
 */
package app.core;

public interface DelayScheduler {
    Object delay(long timeMillis, SuspendCallback continuation);

    Disposable2 invokeOnTimeout(long timeMillis, Runnable runnable, ContextElement2 context);

    void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation2 continuation);
}
