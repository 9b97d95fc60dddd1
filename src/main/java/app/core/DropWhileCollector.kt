/*
 * Each collect call wraps the downstream collector and predicate in u42e with a new flag, so
 * separate collections never share dropping state.
 */
package app.core

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.u42e

class DropWhileCollector(
    private val dropWhileFlow: FusedFlow,
    private val predicate: Function2<Any?, Any?, Any?>
) : FusedFlow {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val dropping = Ref.BooleanRef()
        dropWhileFlow.collect(u42e(dropping, collector, predicate))
    }
}
