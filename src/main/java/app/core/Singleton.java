/*
 * Holds one eagerly created instance of a class with no state.
 */
package app.core;

public final class Singleton {
    public static final Singleton INSTANCE = new Singleton();
}
