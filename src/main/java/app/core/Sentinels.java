/*
 * Holds three distinct named Sentinel constants, each created once when the class initializes.
 */
package app.core;

public abstract class Sentinels {
    public static final Sentinel DONE;
    public static final Sentinel NULL;
    public static final Sentinel UNINITIALIZED;

    static {
        NULL = new Sentinel("NULL");
        UNINITIALIZED = new Sentinel("UNINITIALIZED");
        DONE = new Sentinel("DONE");
    }
}
