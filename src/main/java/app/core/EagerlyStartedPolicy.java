/*
 * A sharing policy that starts at once, whatever the subscriber count.
 */
package app.core;

import kotlinx.coroutines.flow.SharingCommand;

public final class EagerlyStartedPolicy implements CommandSource {
    @Override
    public CollectableFlow command(CommandRequest subscriptionCount) {
        // The subscription count is ignored; the resulting flow carries a single START command and
        // no later STOP.
        return FlowBuilders.flowOf(SharingCommand.START);
    }

    @Override
    public String toString() {
        return "SharingStarted.Eagerly";
    }
}
