/*
 * Callable that runs the wrapped task's execute method and returns its result.
 */
package app.core;

import java.util.concurrent.Callable;

public final class TaskCallable5 implements Callable {
    public final TaskSource task;

    public TaskCallable5(TaskSource taskSource) {
        task = taskSource;
    }

    @Override
    public Object call() {
        return task.execute();
    }
}
