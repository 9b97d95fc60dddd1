/*
 * Exposes a single eagerly created, stateless instance through INSTANCE.
 */
package app.core;

public final class SingletonHolderB2 {
    public static final SingletonHolderB2 INSTANCE = new SingletonHolderB2();
}
