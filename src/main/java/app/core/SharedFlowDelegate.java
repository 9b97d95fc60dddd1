/*
 * Wraps a ReplayFlow together with a Job. Collecting and reading the replay cache go straight to
 * the wrapped flow. Fusing is handed to ReplayFlow3.fuseSharedFlow, with this wrapper, not the
 * inner flow, as the source.
 */
package app.core;

import java.util.List;

import kotlinx.coroutines.channels.BufferOverflow;

public final class SharedFlowDelegate implements ReplayFlow, ValueCollector, ReplayFlow2 {
    private final Job job;
    private final ReplayFlow delegate;

    public SharedFlowDelegate(ReplayFlow replayFlow, Job job) {
        this.job = job;
        delegate = replayFlow;
    }

    @Override
    public Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        return ReplayFlow3.fuseSharedFlow(this, context, capacity, onBufferOverflow);
    }

    @Override
    public Object collect(FlowCollector collector, Continuation dataHolder) {
        return delegate.collect(collector, dataHolder);
    }

    @Override
    public List<Object> getReplayCache() {
        return delegate.getReplayCache();
    }

}
