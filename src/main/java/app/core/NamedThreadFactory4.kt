/*
 * Thread factory that names each thread from a prefix plus a counter and marks every thread as a
 * daemon.
 */
package app.core

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory4(
    private val threadNamePrefix: String,
    private val threadCounter: AtomicInteger
) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        // getAndIncrement uses the value before incrementing, so a counter at 0 yields prefix-0
        // and then prefix-1.
        val thread = Thread(runnable, "$threadNamePrefix-${threadCounter.getAndIncrement()}")
        // Daemon threads do not keep the JVM alive.
        thread.isDaemon = true
        return thread
    }
}
