/*
 * Flow wrapping a source flow and a two-argument transform: collecting it collects the source
 * through a collector built from the downstream collector and the transform.
 */
package app.core;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class InlinedTransformFlow implements FusedFlow {
    final FusedFlow sourceFlow;
    final Function2 transform;

    public InlinedTransformFlow(FusedFlow flow, Function2 function) {
        sourceFlow = flow;
        transform = function;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        Object result = sourceFlow.collect(new kotlinx.coroutines.flow.uc86(collector, transform), continuation);
        // The suspension marker passes through so the caller suspends; any other result becomes
        // Unit, because collection yields no value.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
