/*
 * BaseEntry subclass whose constructor sets both key and value to null.
 */
package app.core;

public final class EmptyResultHolder extends BaseEntry {
    public EmptyResultHolder() {
        this.key = null;
        this.value = null;
    }
}
