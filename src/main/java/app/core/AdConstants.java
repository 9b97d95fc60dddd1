package app.core;

public abstract class AdConstants {
    /**
     * Holds the shared DisplayUtils companion, built with a null argument.
     */
    public static final DisplayUtils Companion = new DisplayUtils(null);
}
