/*
 * Runs the wrapped runnable on the calling thread, then returns an already completed Task with a
 * null result.
 */
package app.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;

/** Runs a runnable and returns a completed task. */
public final class TaskCallable4 implements Callable {
    public final Runnable task;

    public TaskCallable4(Runnable task) {
        this.task = task;
    }

    @Override
    public Task<Void> call() {
        // An exception from run propagates out of call instead of becoming a failed task.
        this.task.run();
        return Tasks.forResult(null);
    }
}
