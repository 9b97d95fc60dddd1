/*
 * State holder for a background load. Context, count, timeout and enabled are fixed by the
 * constructor, while the running flag, cancel action, worker thread and pending list can change
 * later.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class BackgroundLoadTask {
    public boolean running;
    public Runnable cancelRunnable;
    /**
     * Volatile, so a worker reference written by one thread is visible to other threads that read
     * it.
     */
    public volatile Thread worker;
    public final ArrayList pending = new ArrayList();
    public final Context context;
    public final Callable task;
    public final int count;
    public final long timeout;
    public final boolean enabled;

    public BackgroundLoadTask(Context context, int count, long timeout, boolean enabled) {
        this.context = context;
        task = null;
        this.count = count;
        this.timeout = timeout;
        this.enabled = enabled;
    }
}
