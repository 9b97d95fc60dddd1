@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * Combines the latest value of each flow. It uses the internal combineInternal, which is reachable
 * only through the file-level visibility suppression.
 */
class CombineFlow<T, R>(
    private val flowArray: Array<out Flow<T>>,
    private val transform: suspend (Array<T>) -> R,
) : Flow<R> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<R>) {
        // one slot per flow for its latest value; each combined array is emitted through transform
        collector.combineInternal(
            flowArray,
            { arrayOfNulls<Any?>(flowArray.size) as Array<T?> },
            { emit(transform(it)) },
        )
    }
}
