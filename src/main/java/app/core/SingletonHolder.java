/*
 * Holds one instance created eagerly when the class loads; the class has no other state.
 */
package app.core;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();
}
