/*
 * Static SparseArray that maps key 0 to "_all" when the class loads.
 */
package app.core;

import android.util.SparseArray;

public abstract class ScopeNames {
    public static final SparseArray<String> scopeNames = new SparseArray(1);

    static {
        scopeNames.put(0, "_all");
    }
}
