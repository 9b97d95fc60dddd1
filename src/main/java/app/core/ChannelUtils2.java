/*
 * Static helpers that forward channel operations to library functions, passing the channel as the
 * first argument. Cancel, poll, receiveOrNull and the onReceiveOrNull select clause go to
 * kotlinx.coroutines.channels.u10e5, while offer goes to ChannelOfferHelperKt.
 */
package app.core;

public abstract class ChannelUtils2 {
    public static void cancel(Channel _this_) {
        kotlinx.coroutines.channels.u10e5.cancel(_this_);
    }

    public static <E> SelectClauseSource getOnReceiveOrNull(Channel channel) {
        return kotlinx.coroutines.channels.u10e5.getOnReceiveOrNull(channel);
    }

    public static <E> E poll(Channel _this_) {
        return kotlinx.coroutines.channels.u10e5.poll(_this_);
    }

    public static <E> Object receiveOrNull(Channel _this_, Continuation continuation) {
        return kotlinx.coroutines.channels.u10e5.receiveOrNull(_this_, continuation);
    }

    public static <E> boolean offer(Channel _this_, E element) {
        return ChannelOfferHelperKt.offer(_this_, element);
    }
}
