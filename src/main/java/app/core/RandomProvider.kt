package app.core

import java.util.Random

/**
 * Random whose calls are delegated to the instance returned by [randomHolder].
 */
internal class RandomProvider : DelegatingRandom() {
    /**
     * Read on every access to random; the instance is never cached here.
     */
    val randomHolder = ThreadLocalFactory(6)

    override val random: Random
        get() = randomHolder.get()
}
