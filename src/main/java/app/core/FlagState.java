/*
 * Mutable holder pairing an index with enabled and visible flags.
 */
package app.core;

public final class FlagState {
    public int index;
    public boolean enabled;
    public boolean visible;
}
