/*
 * Backs DelegatingRandom with the calling thread's ThreadLocalRandom. Each method calls current()
 * every time because a ThreadLocalRandom must be used only by the thread that obtained it. Bounds
 * pass straight through, so until is exclusive and invalid ranges throw as ThreadLocalRandom does.
 */
package app.core

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : DelegatingRandom() {
    override fun nextLong(until: Long): Long {
        val current = ThreadLocalRandom.current()
        val result = current.nextLong(until)
        return result
    }

    override fun nextLong(from: Long, until: Long): Long {
        val current = ThreadLocalRandom.current()
        val result = current.nextLong(from, until)
        return result
    }

    override fun nextDouble(until: Double): Double {
        val current = ThreadLocalRandom.current()
        val result = current.nextDouble(until)
        return result
    }

    override fun nextInt(from: Int, until: Int): Int {
        val current = ThreadLocalRandom.current()
        val result = current.nextInt(from, until)
        return result
    }

    /**
     * Returns the current thread's instance, which should not be handed to other threads.
     */
    override val random: Random
        get() {
            val current = ThreadLocalRandom.current()
            return current
        }
}
