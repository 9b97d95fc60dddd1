/*
 * A channel-backed flow whose collection runs the stored suspend block with the channel collector
 * as receiver, so the block sends values by emitting into it.
 */
package app.core

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.internal.ChannelFlow

open class BlockChannelFlow<T>(
    private val block: suspend ChannelFlowCollector<T>.() -> Unit,
    context: ContextElement2 = EmptyCoroutineContext,
    // Channel.BUFFERED
    capacity: Int = -2,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    override suspend fun collectTo(collector: ChannelFlowCollector<T>) = block(collector)

    /**
     * Fusing operators call this to change context, capacity or overflow policy; the copy keeps
     * the same block.
     */
    override fun create(
        context: ContextElement2,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> =
        BlockChannelFlow(block, context, capacity, onBufferOverflow)

    override fun toString(): String = "block[$block] -> ${super.toString()}"
}
