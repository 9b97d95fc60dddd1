package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Flow produced by withIndex.
 *
 * Collects the [upstream] through a collector that keeps the element index
 * in a shared counter.
 */
class IndexedFlow(
    private val upstream: Flow<Any?>
) : Flow<IndexedValue<Any?>> {

    override suspend fun collect(collector: FlowCollector<IndexedValue<Any?>>) {
        // A new counter per collect call, so every collection numbers its elements from its own
        // start.
        val index = Ref.IntRef()
        upstream.collect(kotlinx.coroutines.flow.u74e(collector, index))
    }
}
