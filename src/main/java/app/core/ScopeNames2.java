/*
 * Static lookup from scope key to name, with one entry: 0 maps to "_all".
 */
package app.core;

import android.util.SparseArray;

public abstract class ScopeNames2 {
    public static final SparseArray<String> scopeNames = new SparseArray<>(1);

    static {
        scopeNames.put(0, "_all");
    }
}
