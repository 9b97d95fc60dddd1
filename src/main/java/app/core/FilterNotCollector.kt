/*
 * A flow that passes the predicate and downstream collector through u11cd, collecting upstream
 * again on each collect call.
 */
package app.core

import kotlin.jvm.functions.Function2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.u11cd

class FilterNotCollector(
    private val upstream: CollectableFlow,
    private val predicate: Function2<Any?, Any?, Any?>
) : CollectableFlow {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(u11cd(collector, predicate))
    }
}
