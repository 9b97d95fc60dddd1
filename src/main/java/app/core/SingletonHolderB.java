package app.core;

/**
 * Class with nothing but a single eagerly created shared instance.
 */
public final class SingletonHolderB {
    public static final SingletonHolderB INSTANCE = new SingletonHolderB();
}
