/*
 * Holds one value fixed at construction and hands it to each collector through a single emit call.
 */
package app.core;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/** Flow that emits a single fixed value to its collector. */
public final class SingleValueFlow implements CollectableFlow {
    final Object value;

    public SingleValueFlow(Object value) {
        this.value = value;
    }

    @Override
    public Object collect(FlowCollector collector,
                          Continuation continuation) {
        Object o = collector.emit(value, continuation);

        // If emit suspends, its marker is returned so the caller resumes later. Otherwise
        // collection is complete and Unit is returned.
        if (o == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
