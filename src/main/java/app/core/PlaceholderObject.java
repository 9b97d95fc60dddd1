package app.core;

/**
 * Has no state. INSTANCE is a shared instance created at class load.
 */
public final class PlaceholderObject {
    public static final PlaceholderObject INSTANCE = new PlaceholderObject();
}
