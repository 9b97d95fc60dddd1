/*
 * A callable that can also run as a no-argument function, exposing its delegate and getter.
 */
package app.core;

import kotlin.jvm.functions.Function0;

public interface DelegatingCallable2 extends CallableBase, Function0 {
    @Override
    Object call(Object... args);

    Object getDelegate();

    ThunkFunction getGetter();
}
