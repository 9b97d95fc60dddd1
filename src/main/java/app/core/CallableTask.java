/*
 * Wraps a task as a Callable, so any executor can run it and get back whatever its computeResult
 * returns.
 */
package app.core;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable{
    public final ActivityLauncher2 task;

    public CallableTask(ActivityLauncher2 asyncTask) {
        this.task = asyncTask;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        return
          task.computeResult();
    }
}
