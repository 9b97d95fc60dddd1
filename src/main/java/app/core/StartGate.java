/*
 * One-shot gate: a latch with a count of one plus an active flag that is volatile, so its writes
 * are seen across threads.
 */
package app.core;

import java.util.concurrent.CountDownLatch;

public final class StartGate {
    public final CountDownLatch latch = new CountDownLatch(1);

    public volatile boolean active = true;
}
