/*
 * Holds one eagerly created shared instance of a class with no state.
 */
package app.core;

public final class DefaultInstanceHolder {
    public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();
}
