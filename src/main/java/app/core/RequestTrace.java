package app.core;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each instance takes a fresh id from the shared counter.
 */
public final class RequestTrace {
    public final int serial;
    public final AtomicLong lastStamp;
    public final long startTime;

    static {
        IdCodec.INSTANCE.getClass();
    }

    public RequestTrace(long j) {
        int i;
        int i2;
        IdCodec.INSTANCE.getClass();
        AtomicInteger atomicInteger = IdCodec.counter;
        // Atomically take the next id, wrapping back to 1 once the range is exhausted
        do {
            i = atomicInteger.get();
            // Negative values or values at the limit restart at 1, so ids stay within 1 to
            // 99999999 and are never 0.
            if (i < 0 || i >= 99999999) {
                i2 = 1;
            } else {
                i2 = i + 1;
            }
        } while (!atomicInteger.compareAndSet(i, i2));
        this.serial = i2;
        // Long.MIN_VALUE sits below any real value as the starting sentinel.
        this.lastStamp = new AtomicLong(Long.MIN_VALUE);
        this.startTime = Math.max(j, 0L);
    }
}
