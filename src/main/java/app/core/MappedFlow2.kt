package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits every upstream value after passing it through [transform]. */
class MappedFlow2<T, R>(
    private val upstream: Flow<T>,
    private val transform: suspend (T) -> R,
) : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        // Transform and emit run in turn for each value, keeping upstream order with no buffering.
        upstream.collect { value -> collector.emit(transform(value)) }
    }
}
