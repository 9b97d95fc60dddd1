package common;

import android.util.SparseArray;

/**
 * Binding-variable names of the lib_photo_select module by BR id; its layouts declare no variables.
 */
public abstract class BrIdLookup {
    public static final SparseArray<String> keys = new SparseArray<>(1);

    static {
        keys.put(0, "_all");
    }
}
