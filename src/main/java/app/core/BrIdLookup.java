package app.core;

import android.util.SparseArray;

/**
 * Binding-variable names of the com.home.activity module by BR id (the ids its bindings'
 * setVariable take).
 */
public abstract class BrIdLookup {
    public static final SparseArray<String> idToName = new SparseArray<>(3);

    static {
        idToName.put(0, "_all");
        idToName.put(3, "presenter");
        idToName.put(10, "tipBean");
    }
}
