/*
 * Adapts an AsyncResultSource to Callable so that each call() simply returns whatever the source's
 * produce() yields at that moment.
 */
package app.core;

import java.util.concurrent.Callable;

public final class CallableAdapter implements Callable {

    public final AsyncResultSource source;

    public CallableAdapter(AsyncResultSource factory) {
        this.source = factory;
    }

    @Override
    public Object call() {
        return source.produce();
    }
}
