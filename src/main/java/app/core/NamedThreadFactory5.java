/*
 * Creates non-daemon worker threads with normal priority and numbered names. The constructor takes
 * the next pool number from a static counter and uses the security manager's thread group when one
 * is installed, else the calling thread's group. Each thread name is the stored prefix, which ends
 * with the pool number and "-T", followed by this factory's thread count, "#", and a count shared
 * by all factories; for example the second thread of pool 3, tenth overall, ends in "3-T2#10".
 */
package app.core;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory5 implements ThreadFactory {
    public static final AtomicInteger poolNumber = new AtomicInteger(1);
    public static final AtomicInteger threadCounter = new AtomicInteger(1);
    public final ThreadGroup group;
    public final String namePrefix;
    public final AtomicInteger threadNumber = new AtomicInteger(1);

    public NamedThreadFactory5(String prefix) {
        SecurityManager securityManager = System.getSecurityManager();
        this.group = securityManager != null ? securityManager.getThreadGroup()
                : Thread.currentThread().getThreadGroup();
        this.namePrefix = IdFormatter.withSeparator(prefix, "-")
                .append(poolNumber.getAndIncrement())
                .append("-T")
                .toString();
    }

    @Override
    public Thread newThread(Runnable runnable) {
        try {
            // A stack size of 0 leaves the choice to the VM.
            Thread thread = new Thread(group, runnable,
                    namePrefix + threadNumber.getAndIncrement() + "#" + threadCounter.getAndIncrement(),
                    0L);
            // A new thread inherits daemon status and priority from the creating thread, so both
            // are reset to keep workers non-daemon at priority 5, the normal priority.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != 5) {
                thread.setPriority(5);
            }
            return thread;
        } catch (OutOfMemoryError oom) {
            oom.getMessage();
            throw oom;
        } catch (Exception ex) {
            ex.getMessage();
            // Other failures are wrapped as RejectedExecutionException, the type executors use for
            // refused work, while out-of-memory errors above are rethrown unchanged.
            throw new RejectedExecutionException("Unable to create worker thread", ex);
        }
    }
}
