/*
 * Joins SharedFlowSource and SharedFlowEmitter with a current value that can be read and written.
 * It adds setValue and compareAndSet to the inherited collect, emit, tryEmit, replay-cache and
 * subscription-count members.
 */
package app.core;

import java.util.List;

public interface MutableStateRef extends SharedFlowSource, SharedFlowEmitter {
    @Override
    Object collect(ValueCollector collector, ResumeHandle continuation);

    boolean compareAndSet(Object expect, Object update);

    @Override
    Object emit(Object value, ResumeHandle continuation);

    @Override
    List getReplayCache();

    @Override
    SharedFlowSource getSubscriptionCount();

    @Override
    Object getValue();

    @Override
    void resetReplayCache();

    void setValue(Object value);

    @Override
    boolean tryEmit(Object value);
}
