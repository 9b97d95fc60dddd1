package app.core;

import android.util.SparseArray;

/**
 * Binding-variable names of the lib_scan module's layouts (scan and measure) by BR id.
 */
public abstract class BrIdNames2 {
    public static final SparseArray<String> idNames = new SparseArray<>(3);

    static {
        idNames.put(0, "_all");
        idNames.put(1, "measureHandler");
        idNames.put(2, "viewModel");
    }
}
