/*
 * Holds one shared instance that exposes the members it inherits from DeviceUtils.
 */
package app.core;

public final class BaseSingleton extends DeviceUtils {
    public static final BaseSingleton INSTANCE = new BaseSingleton();
}
