/*
 * Callable wrapper that runs execute on the held AdnAdapterV2 and returns its result, so the
 * adapter's work can be handed to an executor or a FutureTask.
 */
package app.core;

import java.util.concurrent.Callable;

public final class DelegatingCallable implements Callable {
    public final AdnAdapterV2 delegate;

    public DelegatingCallable(AdnAdapterV2 adnAdapterV2) {
        this.delegate = adnAdapterV2;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        return this.delegate.execute();
    }
}
