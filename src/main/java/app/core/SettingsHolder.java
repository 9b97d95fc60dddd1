package app.core;

public final class SettingsHolder implements ModelContract {
    /**
     * Shared factory created once at class load.
     */
    public static final ModelFactory Companion = new ModelFactory();

    /** The selector's shared image engine (one instance, SharedHolder2.sharedLock). */
    public static SettingsHolder create() {
        return Companion.create();
    }
}
