/*
 * Records a trace with a serial drawn from the shared IdCodec counter, a stamp slot and a
 * non-negative start time.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class RequestTrace {
    public final int serial;
    public final AtomicLong lastStamp;
    public final long startTime;

    static {
        IdCodec.INSTANCE.getClass();
    }

    public RequestTrace(long startTime) {
        int current;
        int next;
        IdCodec.INSTANCE.getClass();
        AtomicInteger counter = IdCodec.counter;
        // Atomically take the next id, wrapping back to 1 once the range is exhausted
        do {
            current = counter.get();
            // Serials stay within 1 to 99999999: counter 5 gives 6, while 99999999 or any negative
            // value restarts at 1.
            if (current < 0 || current >= 99999999) {
                next = 1;
            } else {
                next = current + 1;
            }
        } while (!counter.compareAndSet(current, next));
        this.serial = next;
        this.lastStamp = new AtomicLong(Long.MIN_VALUE);
        // Negative start times are clamped to 0.
        this.startTime = Math.max(startTime, 0L);
    }
}
