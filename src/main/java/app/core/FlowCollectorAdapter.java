/*
 * Lets a FusedFlow serve as a ValueCollector by wrapping the downstream collector and delegating
 * collection to the flow.
 */
package app.core;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowCollectorAdapter implements ValueCollector {
    private final FusedFlow flow;

    public FlowCollectorAdapter(FusedFlow flow) {
        this.flow = flow;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.flow.collect(new kotlinx.coroutines.flow.u101b(collector), continuation);
        // The suspension marker is passed through so the caller suspends. Any other completion
        // value is replaced by Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
