package app.core;

import android.util.SparseArray;

/**
 * Binding-variable names of the tool2 module's layouts by BR id.
 */
public abstract class BrIdStrings {
    public static final SparseArray<String> KEYS = new SparseArray<>(7);

    static {
        KEYS.put(0, "_all");
        KEYS.put(1, "deleter");
        KEYS.put(2, "handler");
        KEYS.put(3, "item");
        KEYS.put(4, "picture");
        KEYS.put(5, "presenter");
        KEYS.put(6, "viewModel");
    }
}
