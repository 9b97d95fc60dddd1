/*
 * Routes Kotlin Random calls to whatever java.util.Random the subclass returns from getRandom,
 * which is called again for every value drawn.
 */
package app.core

import kotlin.random.Random

/**
 * 抽象随机类。
 * 实现方需要重写 [getRandom] 方法。这将实现抽象化，使得 Kotlin 随机接口可以委托给任何实现。
 */
abstract class DelegatingRandom : Random() {
    override fun nextInt(): Int {
        return getRandom().nextInt()
    }

    override fun nextInt(until : Int): Int  {
        return getRandom().nextInt(until)
    }

    override fun nextBits(bitCount : Int): Int {
        // The mask is all ones for bitCount 1..32 and zero for 0, so 0 bits yields 0; for 8 bits
        // the top 8 of a random int give 0..255.
        return (-bitCount shr 31) and (getRandom().nextInt().ushr(32 - bitCount))
    }

    override fun nextBoolean(): Boolean {
        return getRandom().nextBoolean()
    }

    /**
     * Fills the caller's array in place and returns that same array.
     */
    override fun nextBytes(array : ByteArray): ByteArray {
        getRandom().nextBytes(array)
        return array
    }

    override fun nextDouble(): Double {
        return getRandom().nextDouble()
    }

    override fun nextFloat(): Float {
        return getRandom().nextFloat()
    }

    override fun nextLong(): Long {
        return getRandom().nextLong()
    }

    /**
     * 返回要在随机函数中使用的实现实例。
     */
    abstract fun getRandom(): java.util.Random
}
