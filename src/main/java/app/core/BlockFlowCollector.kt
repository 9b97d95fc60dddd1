/*
 * Adapts a suspend block into a Flow: each collect call runs the block again, with that collector
 * as its receiver.
 */
package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BlockFlowCollector<T>(
    private val block: suspend FlowCollector<T>.() -> Unit
) : Flow<T> {

    override suspend fun collect(
        collector: FlowCollector<T>
    ) {
        block.invoke(collector)
    }

}
