package app.core;

public final class SettingsHolder implements ModelContract {
    /**
     * Shared factory created once at class load, with a null argument.
     */
    public static final ModelFactory Companion = new ModelFactory(null);
}
