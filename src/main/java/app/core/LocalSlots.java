/*
 * Exposes a default slot index of zero, assigned once in the static initializer when the class
 * loads.
 */
package app.core;

public abstract class LocalSlots {

    public static final int defaultIndex;

    static {
        defaultIndex = 0;
        ThreadLocal[] locals = new ThreadLocal[4];
        for (int index = 0; index < 4; ++index) {
            locals[index] = new ThreadLocal<>();
        }
    }
}
