/*
 * Immutable holder for two booleans, fixed at construction.
 */
package app.core;

public final class BooleanPair {
    public final boolean first;
    public final boolean second;

    public BooleanPair(boolean z, boolean z2) {
        this.first = z;
        this.second = z2;
    }
}
