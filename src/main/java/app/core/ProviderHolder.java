/*
 * Adds to SendChannel a getter that returns a ReceiveChannel, so one object offers both sending
 * and receiving.
 */
package app.core;

public interface ProviderHolder extends SendChannel {
    ReceiveChannel getProvider();
}
