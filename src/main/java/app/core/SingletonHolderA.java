package app.core;

/**
 * Empty class whose only member is one eagerly created shared instance.
 */
public final class SingletonHolderA {
    public static final SingletonHolderA INSTANCE = new SingletonHolderA();
}
