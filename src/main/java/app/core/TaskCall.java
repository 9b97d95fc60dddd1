/*
 * Callable that returns the adapter's getRequestId() result, so the lookup can run as a task.
 */
package app.core;

import java.util.concurrent.Callable;

public final class TaskCall implements Callable {
    public final GdtNativeAdAdapter extender;

    public TaskCall(GdtNativeAdAdapter extender) {
        this.extender = extender;
    }

    @Override
    public final Object call() {
        return this.extender.getRequestId();
    }
}
