/*
 * Callable that fetches the AppLogs task only when call runs, not at construction.
 */
package app.core;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

public final class TaskCallable2 implements Callable {

    public final AppLogs appLogs;

    public TaskCallable2(AppLogs appLogs) {
        this.appLogs = appLogs;
    }

    @Override
    public final Task<Void> call() {
        return this.appLogs.getTask();
    }
}
