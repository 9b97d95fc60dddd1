/*
 * Eagerly creates one instance and one shared SettingsHolder during class initialization.
 */
package app.core;

public final class SharedHolder2 {
    public static final SharedHolder2 INSTANCE;
    public static final SettingsHolder sharedLock;

    static {
        SharedHolder2 sharedHolder2 = new SharedHolder2();
        INSTANCE = sharedHolder2;
        sharedLock = new SettingsHolder();
    }

}
