/*
 * A flow that can be collected and also exposes its replay cache as a list.
 */
package app.core;

import java.util.List;

public interface ReplayFlow extends FusedFlow {
    @Override
    Object collect(FlowCollector collector, Continuation $completion);

    List<Object> getReplayCache();
}
