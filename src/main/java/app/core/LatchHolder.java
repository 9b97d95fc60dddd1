/*
 * Immutable pair of an integer code and a CountDownLatch, both fixed at construction.
 */
package app.core;

import java.util.concurrent.CountDownLatch;

public final class LatchHolder {
    public final int code;
    public final CountDownLatch latch;

    public LatchHolder(int code, CountDownLatch latch) {
        this.code = code;
        this.latch = latch;
    }
}
