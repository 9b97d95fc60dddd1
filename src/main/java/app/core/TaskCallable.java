/*
 * Lets a log upload be scheduled as a Callable. Each call invokes owner.uploadLogs once and
 * returns the resulting Task.
 */
package app.core;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

public final class TaskCallable implements Callable<Task<Void>> {

    public final AppLogs owner;
    
    public TaskCallable( AppLogs owner) {
        this.owner = owner;
    }
    
    @Override
    public Task<Void> call() {
        return owner.uploadLogs();
    }
}
