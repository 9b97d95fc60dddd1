/*
 * Holds one thread-safe integer counter that starts at zero.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class CounterHolder {
    public final AtomicInteger counter = new AtomicInteger(0);
}
