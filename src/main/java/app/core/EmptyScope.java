/*
 * Singleton CoroutineScope whose context is always EmptyCoroutineContext; the private constructor
 * leaves INSTANCE as the only instance.
 */
package app.core;

import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyScope implements CoroutineScope {

    public static final EmptyScope INSTANCE = new EmptyScope();

    private EmptyScope() {
    }

    @Override
    public CoroutineContext2 getCoroutineContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
