package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

/**
 * Block used by [ChannelFlowOperator] when collecting without dispatch:
 * hands the collector to [ChannelFlowOperator.flowCollect].
 */
internal suspend fun <T> ChannelFlowOperator<*, T>.collectWithContextUndispatched(
    collector: FlowCollector<T>
) {
    // Suspends until flowCollect returns, and any exception from it reaches the caller.
    flowCollect(collector)
}
