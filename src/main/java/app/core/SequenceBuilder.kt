package app.core

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

abstract class SequenceBuilder<in T> {

    /**
     * An empty source returns without suspending; otherwise the iterator is handed over with state
     * 2 and the caller suspends until its stored continuation is resumed.
     */
    suspend fun yieldAll(source: IterableSource<T>) {
        val iterator = source.iterator()
        val builder = this as YieldingIterator<T>
        if (!iterator.hasNext()) return
        // Hand the remaining elements to the iterator and suspend until it asks for more
        builder.pendingIterator = iterator
        builder.state = 2
        return suspendCoroutineUninterceptedOrReturn { frame ->
            builder.continuation = frame
            COROUTINE_SUSPENDED
        }
    }

    abstract suspend fun yieldValue(value: T)

}
