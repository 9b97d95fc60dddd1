/*
 * Collects each value a flow emits into a caller-supplied collection.
 */
package app.core;

import kotlin.Unit;

import java.util.Collection;

public final class CollectingFlowCollector implements FlowSink {
    final Collection<Object> destination;

    public CollectingFlowCollector(Collection<Object> destination) {
        this.destination = destination;
    }

    @Override
    public final Object emit(Object it, ResumeCallback continuation) {
        // The value is added to the collection as is, and each call returns Unit.INSTANCE.
        this.destination.add(it);
        return Unit.INSTANCE;
    }
}
