/*
 * Collects an upstream flow through a u6ca collector built from the downstream collector and
 * klass.
 */
package app.core;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class KlassMappingFlow implements CollectableFlow {
    final CollectableFlow upstream;

     final TypeInfo2 klass;

    public KlassMappingFlow(
            CollectableFlow upstream,
            TypeInfo2 klass
    ) {
        this.upstream = upstream;
        this.klass = klass;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        Object collect = upstream.collect(new kotlinx.coroutines.flow.u6ca(collector, klass), continuation);
        // The suspension marker must be passed up unchanged so the caller suspends as well; any
        // other result means collection finished, and Unit is returned.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
