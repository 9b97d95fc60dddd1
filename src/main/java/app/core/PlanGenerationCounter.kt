package app.core

import java.util.concurrent.atomic.AtomicLong

/** Hands out warmup plan generations; only the latest one is current. */
class PlanGenerationCounter(initial: Int) {
    val counter = AtomicLong(initial.toLong())

    fun isCurrent(generation: Long): Boolean = generation == counter.get()
}
