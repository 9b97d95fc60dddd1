/*
 * Adapts an AdContainer to Callable so an executor can run computeResult and return what it
 * produces.
 */
package app.core;

import java.util.concurrent.Callable;

public final class ResultCallable2 implements Callable {
    public final AdContainer provider;

    public ResultCallable2(AdContainer adContainer) {
        this.provider = adContainer;
    }

    @Override
    public Object call() {
        return this.provider.computeResult();
    }
}
