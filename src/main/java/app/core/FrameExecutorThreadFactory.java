/*
 * Thread factory that names each new thread with a sequence number: "FrameExecutor #1", then "#2",
 * and so on.
 */
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class FrameExecutorThreadFactory implements ThreadFactory {
    /**
     * The counter is atomic, so concurrent newThread calls still get distinct numbers.
     */
    public final AtomicInteger threadCount = new AtomicInteger(1);

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "FrameExecutor #" + this.threadCount.getAndIncrement());
    }
}
