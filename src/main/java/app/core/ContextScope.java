/*
 * Keeps a fixed ContextElement2 as the coroutine context of a CoroutineHolder and includes that
 * context in toString.
 */
package app.core;

public final class ContextScope implements CoroutineHolder {

    private final ContextElement2 coroutineContext;

    public ContextScope(ContextElement2 contextElement2) {
        this.coroutineContext = contextElement2;
    }

    @Override
    public ContextElement2 getCoroutineContext() {
        return this.coroutineContext;
    }

    public String toString() {
        return "CoroutineScope(coroutineContext=" + getCoroutineContext() + ')';
    }
}
