/*
 * Collects source by handing it uba4 built from the downstream collector and transform.
 */
package app.core

import kotlinx.coroutines.flow.uba4

class TransformedFlow(
    private val source: CollectableFlow,
    private val transform: Function2<Any?, Any?, Any?>
) : CollectableFlow {
    override suspend fun collect(collector: ValueCollector) {
        source.collect(uba4(collector, transform))
    }
}
