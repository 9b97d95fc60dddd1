/*
 * Lets AppLogs' startTask be scheduled as a Callable, returning the Task it produces.
 */
package app.core;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

public final class TaskCallable3 implements Callable<Task<Void>> {

    public final AppLogs owner;

    public TaskCallable3(AppLogs appLogs) {
        this.owner = appLogs;
    }

    @Override // java.util.concurrent.Callable
    public Task<Void> call() {
        return
                this.owner.startTask();
    }
}
