/*
 * Context element that can put its own state onto the current thread and later restore the
 * previous state.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public interface ThreadContextElement extends KeyHolder {
    @Override
    Object fold(Object initial, Function2 operation);

    @Override
    KeyHolder get(ChannelSource key);

    @Override
    ChannelSource getKey();

    @Override
    CoroutineContext2 minusKey(ChannelSource key);

    @Override
    CoroutineContext2 plus(CoroutineContext2 context);

    void restoreThreadContext(CoroutineContext2 context, Object oldState);

    /**
     * The returned value is the old state, which is what restoreThreadContext takes as oldState.
     */
    Object updateThreadContext(CoroutineContext2 context);
}
