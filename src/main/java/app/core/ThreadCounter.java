/*
 * Reports this process's thread count, preferring the number of entries under /proc/self/task and
 * falling back to Thread.activeCount(). A result of -1 means no count could be obtained.
 */
package app.core;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

public abstract class ThreadCounter {
    static {
        new AtomicLong(0);
    }

    // Counts threads via /proc/self/task, falling back to Thread.activeCount().
    public static int countThreads() {
        try {
            int fallback = -1;
            int count = countProcTasks();
            // Thread.activeCount only estimates the threads in the current thread group, so the
            // fallback can be lower than the /proc count.
            if (count < 0) {
                try {
                    fallback = Thread.activeCount();
                } catch (Exception e) {
                    e.getMessage();
                }
                count = fallback;
            }
            return count;
        } catch (Exception e) {
            e.getMessage();
            return -1;
        }
    }

    public static void logThreadCount() {
        // Runs both counting paths without using their results; any Exception from either is
        // caught here.
        try {
            countProcTasks();
            try {
                Thread.activeCount();
            } catch (Exception e) {
                e.getMessage();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static int countProcTasks() {
        String[] list;
        try {
            // Each entry is one thread of this process; list returns null when the directory
            // cannot be read, which maps to -1 just like an exception.
            list = new File("/proc/self/task").list();
            if (list != null) {
                return list.length;
            }
            return -1;
        } catch (Exception e) {
            e.getMessage();
            return -1;
        }
    }
}
