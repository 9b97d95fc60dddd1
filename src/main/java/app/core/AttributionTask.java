/*
 * Starts one attribution flow for a stored AttributionConfig when the task runs, picked by the
 * action number.
 */
package app.core;

import com.garrilix.lib_app_convert.AttributionConfig;
import com.garrilix.lib_app_convert.AttributionCoordinator;

public final class AttributionTask implements Runnable {
    public final int action;
    public final AttributionConfig config;

    public AttributionTask(AttributionConfig config, int action) {
        this.action = action;
        this.config = config;
    }

    @Override
    public final void run() {
        int i = action;
        AttributionConfig config = this.config;
        // Only 0 selects startByteDance; every other value, negative ones included, falls through
        // to startGdt.
        switch (i) {
            case 0:
                AttributionCoordinator.startByteDance(config);
                return;
            default:
                AttributionCoordinator.startGdt(config);
                return;
        }
    }
}
