/*
 * Holds one eagerly created instance in INSTANCE; the class has no state.
 */
package app.core;

public final class SingletonHolderA2 {
    public static final SingletonHolderA2 INSTANCE = new SingletonHolderA2();
}
