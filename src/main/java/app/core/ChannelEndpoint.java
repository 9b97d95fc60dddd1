/*
 * Combines a coroutine holder with a send channel and redeclares SendChannel's operations: send,
 * offer, trySend, close and invokeOnClose. It also exposes its coroutine context and, through
 * getChannel, an underlying SendChannel.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public interface ChannelEndpoint extends CoroutineHolder, SendChannel {
    @Override
    boolean close(Throwable cause);

    SendChannel getChannel();

    @Override
    ContextElement2 getCoroutineContext();

    @Override
    ClauseProvider getOnSend();

    @Override
    void invokeOnClose(Function1 handler);

    @Override
    boolean isClosedForSend();

    @Override
    boolean offer(Object element);

    @Override
    Object send(Object element, Continuation continuation);

    @Override
    Object trySend_JP2dKIU(Object element);
}
