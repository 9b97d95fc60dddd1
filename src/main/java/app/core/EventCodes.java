/*
 * Holds three fixed event-code strings, which are set in a static initializer. Reading
 * AdPlacementIds.INSTANCE first forces that class to initialize, and requireNonNull makes loading
 * this class fail with NullPointerException if INSTANCE is null.
 */
package app.core;

import java.util.Objects;

public abstract class EventCodes {
    public static final String EVENT_CODE_A;
    public static final String EVENT_CODE_B;
    public static final String EVENT_CODE_C;

    static {
        Object placementIdSource = AdPlacementIds.INSTANCE;
        Objects.requireNonNull(placementIdSource);
        EVENT_CODE_A = "1324";
        Objects.requireNonNull(placementIdSource);
        EVENT_CODE_B = "1325";
        Objects.requireNonNull(placementIdSource);
        EVENT_CODE_C = "1501";
    }
}
