/*
 * A callback with one method, onDone, that takes no arguments and returns nothing.
 */
package app.core;

public interface Callback3 {
    void onDone();
}
