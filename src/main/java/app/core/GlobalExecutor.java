/*
 * Provides one lazily created, process-wide thread pool sized from the CPU count, plus a check for
 * out-of-memory errors caused by thread creation. The pool's core size is processors+1 and its
 * maximum is 2×processors+1. Idle extra threads end after one second. At most 60 tasks wait in the
 * queue, and overflow goes to a ThreadPoolRejectionHandler. Threads come from a factory named
 * "JL-Global".
 */
package app.core;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public abstract class GlobalExecutor {
    public static final int corePoolSize;
    public static final ThreadPoolRejectionHandler rejectionHandler;
    public static ThreadPoolExecutor executor;
    public static final int maxPoolSize;
    public static final LinkedBlockingQueue workQueue;
    public static final AtomicLong taskCounter;

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // On a 4-core device the core size is 5 and the maximum is 9; threads beyond the core are
        // added only once the 60-slot queue is full.
        corePoolSize = availableProcessors + 1;
        maxPoolSize = (availableProcessors * 2) + 1;
        workQueue = new LinkedBlockingQueue(60);
        taskCounter = new AtomicLong(0L);
        rejectionHandler = new ThreadPoolRejectionHandler();
    }

    /**
     * The synchronized method and the inner block lock the same class monitor, so at most one pool
     * is ever created.
     */
    public static synchronized ExecutorService getExecutor() {
        ThreadPoolExecutor threadPoolExecutor;
        synchronized (GlobalExecutor.class) {
            try {
                if (executor == null) {
                    executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1L, TimeUnit.SECONDS, workQueue, new NamedThreadFactory5("JL-Global"), rejectionHandler);
                }
                threadPoolExecutor = executor;
            } catch (Throwable error) {
                throw error;
            }
        }
        return threadPoolExecutor;
    }

    // Tells whether the error came from failing to start a new native thread
    public static boolean isThreadCreationError(OutOfMemoryError outOfMemoryError) {
        // A null error yields false.
        if (outOfMemoryError == null) {
            return false;
        }
        String message = outOfMemoryError.getMessage();
        if (message != null) {
            // Locale.US keeps the lower-casing the same whatever the device locale is.
            String lowerCase = message.toLowerCase(Locale.US);
            if (lowerCase.contains("pthread_create") || lowerCase.contains("unable to create new native thread")) {
                return true;
            }
        }
        // If the message does not match, a stack frame in java.lang.Thread named start, start0 or
        // nativeCreate also counts as a thread-creation failure.
        for (StackTraceElement stackTraceElement : outOfMemoryError.getStackTrace()) {
            if ("java.lang.Thread".equals(stackTraceElement.getClassName()) && ("start".equals(stackTraceElement.getMethodName())
                    || "start0".equals(stackTraceElement.getMethodName()) || "nativeCreate".equals(stackTraceElement.getMethodName()))) {
                return true;
            }
        }
        return false;
    }
}
