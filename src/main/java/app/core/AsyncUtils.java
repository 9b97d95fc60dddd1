package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AsyncUtils {
    public static volatile ThreadPoolExecutor backgroundExecutor;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final Random random = new Random();

    public AsyncUtils() {
    }

    public static void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static synchronized Future submitTask(Callable callable) {
        if (backgroundExecutor == null) {
            backgroundExecutor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        }
        return backgroundExecutor.submit(callable);
    }

    // Stores the value for about 5% of calls only.
    public static void saveSampleKey(String s, Context context) {
        if (context == null) {
            return;
        }
        if (AsyncUtils.random.nextInt(100) < 5) {
            try {
                context.getSharedPreferences("cb_test", 0).edit().putString("ks", s).apply();
            } catch (Throwable ignore) {
            }
        }
    }

    public static synchronized void executeTask(Runnable runnable) {
        if (backgroundExecutor == null) {
            backgroundExecutor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        }
        backgroundExecutor.execute(runnable);
    }
}
