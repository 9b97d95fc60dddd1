/*
 * Mutable box for one int, shared and updated through the public value field, which starts at 0.
 */
package app.core;

public final class IntHolder {
    public int value;
}
