package app.core;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Flow that concatenates the flows emitted by the upstream flow into the downstream collector.
 */
public final class FlattenFlow implements CollectableFlow {
   final CollectableFlow upstream;

    public FlattenFlow(CollectableFlow upstream) {
        this.upstream = upstream;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
       // Upstream values go through the wrapping collector, which forwards into the given
       // collector.
       Object result = this.upstream.collect(new kotlinx.coroutines.flow.ua8a(collector), continuation);
        // COROUTINE_SUSPENDED passes through so the caller suspends. Any other completion becomes
        // Unit.INSTANCE, dropping upstream's value.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
