/*
 * Carries the four constructor arguments unchanged in public final fields. Nothing is checked, so
 * a negative capacity or null arguments reach whoever reads them.
 */
package app.core;

import kotlinx.coroutines.channels.BufferOverflow;

/**
 * 通道流的配置：上游数据源、额外缓冲区容量、缓冲区溢出策略以及协程上下文。
 */
public final class ChannelFlowConfig {

    // 上游流（数据源）
    public final FusedFlow upstream;

    // 额外缓冲容量
    public final int extraBufferCapacity;

    // 缓冲区溢出策略
    public final BufferOverflow onBufferOverflow;

    // 协程上下文
    public final CoroutineContext2 context;

    public ChannelFlowConfig(FusedFlow upstream, int extraBufferCapacity, BufferOverflow onBufferOverflow, CoroutineContext2 context) {
        this.upstream = upstream;
        this.extraBufferCapacity = extraBufferCapacity;
        this.onBufferOverflow = onBufferOverflow;
        this.context = context;
    }
}
