/*
 * Combines an array of flows: after every source has emitted, each new value from any source runs
 * transform on the latest values of all sources and emits the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal
import kotlinx.coroutines.flow.nullArrayFactory

class CombineFlow3<T, R>(
    @JvmField val flows: Array<Flow<T>>,
    @JvmField val transform: suspend (Array<T>) -> R,
) : Flow<R> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<R>) {
        collector.combineInternal(flows, nullArrayFactory()) { emit(transform(it)) }
    }
}
