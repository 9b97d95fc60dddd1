/*
 * A mutable holder of two ints and a flag, with no logic.
 */
package app.core;

public final class CounterState {
    public int first;
    public int second;
    public boolean flag;
}
