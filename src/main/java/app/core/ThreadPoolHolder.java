/*
 * At class load, records the processor count and creates one shared DeviceIdProbeTask with
 * argument 4.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ThreadPoolHolder {
    public static final int processorCount = Runtime.getRuntime().availableProcessors();
    public static final DeviceIdProbeTask executor;

    static {
        new AtomicBoolean(false);
        executor = new DeviceIdProbeTask(4);
    }
}
