/*
 * Holds one public, mutable enabled flag and no other state or logic.
 */
package app.core;

public final class AdFlags {
    public boolean enabled;
}
