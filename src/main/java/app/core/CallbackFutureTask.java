/*
 * A FutureTask that runs a Callable producing a TaskResult. When it finishes without being
 * cancelled, it hands the result, or a TaskResult wrapping the failure, to
 * ThreadPoolHolder2.deliverResult along with the stored callback.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class CallbackFutureTask extends FutureTask {
    public ThreadPoolHolder2 callback;

    public CallbackFutureTask(Callable callable) {
        super(callable);
    }

    @Override
    public void done() {
        try {
            if (!isCancelled()) {
                try {
                    ThreadPoolHolder2 cb = callback;
                    // The callable must produce a TaskResult, because any other type throws a
                    // ClassCastException, which these catch clauses do not cover.
                    TaskResult result = (TaskResult) get();
                    ThreadPoolHolder2.deliverResult(cb, result);
                } catch (InterruptedException | ExecutionException e) {
                    ThreadPoolHolder2 cb = callback;
                    ThreadPoolHolder2.deliverResult(cb, new TaskResult(e));
                }
            }
        } finally {
            // Clearing the callback in finally drops the reference on every path, including
            // cancellation, where nothing is delivered.
            callback = null;
        }
    }
}
