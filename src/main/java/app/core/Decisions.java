/*
 * Holds NO_DECISION, a single shared Sentinel instance created once at class load.
 */
package app.core;

public abstract class Decisions {

    public static final Object NO_DECISION = new Sentinel("NO_DECISION");
}
