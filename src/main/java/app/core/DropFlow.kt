package app.core

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Collects [upstream] through the drop collector, with one shared counter per collection.
 */
class DropFlow<T>(
    private val upstream: CollectableFlow<T>,
    private val count: Int
) : CollectableFlow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // A fresh counter for each collect call, so every collection starts counting from zero.
        val skipped = Ref.IntRef()
        upstream.collect(kotlinx.coroutines.flow.u10f3(skipped, count, collector))
    }
}
