/*
 * Wraps an upstream Flow as a ChannelFlowOperator so context and buffer operators can fuse into
 * it: create builds fused copies with new settings, and flowCollect sends every element straight
 * from the upstream flow to the collector.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator

/**
 * 直接转发上游 Flow 的通道流
 */
class ChannelFlowWrapper<T>(
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -3, // 缓冲容量，-3 为默认优化值
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T, T>(flow, context, capacity, onBufferOverflow) {

    // 按新的上下文与缓冲参数创建副本
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> = ChannelFlowWrapper(flow, context, capacity, onBufferOverflow)

    /**
     * Hands back the bare upstream flow, so an operator that discards channel settings gets the
     * original flow without this wrapper.
     */
    override fun dropChannelOperators(): Flow<T> = flow

    // 直接由上游 Flow 收集
    override suspend fun flowCollect(collector: FlowCollector<T>) { flow.collect(collector); }
}
