/*
 * Holds one mutable int count that callers read and change directly.
 */
package app.core;

public final class Counter {
    public int count;
}
