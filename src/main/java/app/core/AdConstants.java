package app.core;

public abstract class AdConstants {
    /**
     * Holds the shared DisplayUtils object.
     */
    public static final DisplayUtils Companion = DisplayUtils.INSTANCE;
}
