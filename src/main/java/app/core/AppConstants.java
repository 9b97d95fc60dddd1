package app.core;

/**
 * DEFAULT_MODE is set in the static block, so reading it runs AppState.getInstance().
 */
public abstract class AppConstants {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        // Reads the debug flag; the value itself is not used.
        boolean debugMode = AppState.getInstance().debugMode;
    }
}
