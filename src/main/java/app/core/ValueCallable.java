/*
 * Adapts a ValueProvider to Callable; each call() invokes compute() again and returns its result,
 * with nothing cached.
 */
package app.core;

import java.util.concurrent.Callable;

public final class ValueCallable implements Callable {
    public final ValueProvider source;

    public ValueCallable(ValueProvider source) {
        this.source = source;
    }

    @Override
    public Object call() {
        return this.source.compute();
    }
}
