package app.core;

import android.util.SparseArray;

/**
 * Binding-variable names of the library_mvvm module by BR id; its layouts declare no variables.
 */
public abstract class BrIdNames {
    public static final SparseArray<String> names = new SparseArray<>(1);

    static {
        names.put(0, "_all");
    }
}
