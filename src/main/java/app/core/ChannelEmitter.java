/*
 * Flow collector that sends each emitted value into a coroutine SendChannel.
 */
package app.core;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ChannelEmitter implements FlowCollector {
    private final SendChannel channel;

    public ChannelEmitter(SendChannel channel) {
        this.channel = channel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object result = this.channel.send(value, continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A suspended send's COROUTINE_SUSPENDED marker is passed up so the caller suspends too;
        // any other result means the send finished, so Unit is returned.
        return result == coroutineSingletons ? result : Unit.INSTANCE;
    }
}
