/*
 * Holds one eagerly created shared instance of a class with no state.
 */
package app.core;

public final class DefaultInstanceHolderTwo {
    public static final DefaultInstanceHolderTwo INSTANCE = new DefaultInstanceHolderTwo();
}
