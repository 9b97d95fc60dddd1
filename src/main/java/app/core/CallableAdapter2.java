/*
 * Adapts an ActivityCallback to Callable, so each call() runs the delegate's compute() and returns
 * its result unchanged.
 */
package app.core;

import java.util.concurrent.Callable;

public final class CallableAdapter2 implements Callable {
    public final ActivityCallback delegate;

    @Override
    public Object call() {
        return this.delegate.compute();
    }

    public CallableAdapter2(ActivityCallback delegate) {
        this.delegate = delegate;
    }
}
