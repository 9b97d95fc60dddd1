/*
 * Singleton holder with two static mutable fields, a boolean flag and a long millisecond count,
 * shared through the class itself.
 */
package app.core;

public final class GlobalState {

    public static final GlobalState INSTANCE = new GlobalState();

    public static boolean initialized;
    public static long elapsedMillis;

}
