/*
 * Runs NamedRunnable tasks either on the main thread, through one Handler bound to the main
 * Looper, or on the shared background executor. post, postDelayed and cancel all use that single
 * Handler, so cancel removes pending runs of the same runnable object posted by either method.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.RejectedExecutionException;

public abstract class MainThreadPoster {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postDelayed(NamedRunnable namedRunnable, long delayMillis) {
        Handler handler = mainHandler;
        if (handler == null) {
            return;
        }
        handler.postDelayed(namedRunnable, delayMillis);
    }

    /**
     * A null runnable is ignored, and any exception from removal is swallowed, so cancel never
     * throws.
     */
    public static void cancel(NamedRunnable namedRunnable) {
        if (namedRunnable != null) {
            Handler handler = mainHandler;
            if (handler != null) {
                try {
                    handler.removeCallbacks(namedRunnable);
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void post(NamedRunnable namedRunnable) {
        Handler handler = mainHandler;
        if (handler == null) {
            return;
        }
        handler.post(namedRunnable);
    }

    /**
     * A rejected task is dropped silently. An OutOfMemoryError is swallowed only when
     * GlobalExecutor reports it as a failure to create a thread; any other such error is rethrown.
     */
    public static void executeOnBackground(NamedRunnable namedRunnable) {
        try {
            BackgroundExecutor2.executor.execute(namedRunnable);
        } catch (RejectedExecutionException e) {
            e.getMessage();
        } catch (OutOfMemoryError error) {
            if (GlobalExecutor.isThreadCreationError(error)) {
                error.getMessage();
            } else {
                throw error;
            }
        }
    }
}
