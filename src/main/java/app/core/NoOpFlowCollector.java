package app.core;

/**
 * Flow that emits nothing; collect returns the unit value immediately.
 */
public final class NoOpFlowCollector implements CollectableFlow {

    public static final NoOpFlowCollector INSTANCE = new NoOpFlowCollector();

    private NoOpFlowCollector() {
    }

    @Override
    public Object collect(FlowCollector flowcollector, Continuation continuation) {
        return UnitValue.INSTANCE;
    }
}
