/*
 * Runs background tasks on one shared thread pool that is created lazily. The static block only
 * adjusts a pool that already exists. execute builds the pool with double-checked locking the
 * first time it is called, then hands each task to it.
 */
package app.core;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BackgroundExecutor {

    public static ThreadPoolExecutor executor;
    
    static {
        try {
            if (executor != null) {
                executor.allowCoreThreadTimeOut(true);
            }
        } catch (Throwable t) {
            DeviceUtils.logStackTrace(t);
        }
    }

    /**
     * Runs the task on the shared pool, which is created on first use.
     */
    public static void execute(Runnable runnable) {
        if(executor == null){
            synchronized (BackgroundExecutor.class) {
                if(executor == null){
                    // The deque is unbounded, so queued tasks never push the pool past its 4 core
                    // threads. Because core threads may time out, all of them end after 2 seconds
                    // idle.
                    executor = new ThreadPoolExecutor(4, 32, 2, TimeUnit.SECONDS,
                            new LinkedBlockingDeque<Runnable>(), new NamedThreadFactory2(0));
                    executor.allowCoreThreadTimeOut(true);
                }
            }
        }
        executor.execute(runnable);
    }
}
