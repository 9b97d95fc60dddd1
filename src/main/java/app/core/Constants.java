/*
 * Exposes the shared AppSettings instance as the static Companion field.
 */
package app.core;

public abstract class Constants {

    public static final AppSettings Companion = AppSettings.INSTANCE;
}
