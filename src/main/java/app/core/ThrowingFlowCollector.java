/*
 * Flow collector that fails on every emit by rethrowing its stored throwable unchanged, checked
 * exceptions included.
 */
package app.core;

public final class ThrowingFlowCollector implements FlowCollector {
    public final Throwable throwable;

    public ThrowingFlowCollector(Throwable th) {
        this.throwable = th;
    }

    @Override
    public Object emit(Object obj, Continuation cont) {
        try {
            // Never returns normally. The catch routes the throwable through sneakyThrow so that
            // checked types need no throws clause.
            throw this.throwable;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
