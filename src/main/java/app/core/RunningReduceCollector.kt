/*
 * Collects the upstream flow through a helper collector that shares one mutable reference with the
 * operation and the downstream collector.
 */
package app.core

import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.u12ae

internal class RunningReduceCollector(
    private val thisRunningReduce: CollectableFlow<Any?>,
    private val operation: Function3<Any?, Any?, Any?, Any?>
) : app.core.CollectableFlow<Any?> {
    override suspend fun collect(collector: app.core.FlowCollector<Any?>) {
        // A new reference per collect, set to the sentinel, makes each collection start over.
        val ref = Ref.ObjectRef<Any?>()
        ref.element = Sentinels.NULL
        thisRunningReduce.collect(u12ae(ref, operation, collector))
    }
}
