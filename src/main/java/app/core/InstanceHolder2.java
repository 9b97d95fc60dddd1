/*
 * Holds one shared instance of a class that has no members of its own.
 */
package app.core;

public final class InstanceHolder2 {
    public static final InstanceHolder2 INSTANCE = new InstanceHolder2();
}
