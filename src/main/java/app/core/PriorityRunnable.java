/*
 * Wraps a Runnable with a mode chosen at construction: mode 0 lowers the current thread's priority
 * to 10, THREAD_PRIORITY_BACKGROUND, before running the task, and any other mode runs the task
 * only if it is not null.
 */
package app.core;

import com.garrilix.fingerprint.DataProvider;

public final class PriorityRunnable implements Runnable {
    public final Runnable task;
    public final int mode;

    public PriorityRunnable(Runnable runnable, int i) {
        this.mode = i;
        this.task = runnable;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                byte[] bytes = DataProvider.xorKey;
                try {
                    android.os.Process.setThreadPriority(10);
                } catch (Throwable th) {
                    // The error goes to ErrorReporter.rethrowIfFatal; if that returns, the task
                    // still runs at the old priority.
                    ErrorReporter.rethrowIfFatal(th);
                }
                this.task.run();
                return;
            default:
                Runnable runnable = this.task;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
        }
    }
}
