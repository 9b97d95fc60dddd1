package app.core;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

/**
 * Flow whose collection is fully handed to the supplied block.
 */
public final class FlowBlockCollector extends kotlinx.coroutines.flow.ud87 {
    private final Function2<FlowCollector, Continuation, Object> block;

    // Runs the block on the collector; a suspension marker is passed through, otherwise Unit is returned.
    @Override
    public Object collectSafely(FlowCollector flowCollector, Continuation continuation) {
        Object invoke = this.block.invoke(flowCollector, continuation);
        return invoke == CoroutineSingletons.COROUTINE_SUSPENDED ? invoke : Unit.INSTANCE;
    }


    /**
     * Unchecked cast; the block only ever receives a collector and a continuation.
     */
    public FlowBlockCollector(Function2<? super FlowCollector, ? super Continuation, ? extends Object> function2) {
        this.block = (Function2<FlowCollector, Continuation, Object>) function2;
    }
}
