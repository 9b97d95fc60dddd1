/*
 * Milliseconds from System.nanoTime, so it suits intervals, not wall-clock time.
 */
package com.garrilix.common.auth

/** [nanoTime] 的毫秒投影。 */
internal object MonotonicClock : () -> Long {
    override fun invoke(): Long = System.nanoTime() / 1_000_000L
}
