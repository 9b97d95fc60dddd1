package app.core;

import android.util.SparseArray;

/**
 * Binding-variable names of the tool app module (its modules' layouts together) by BR id.
 */
public abstract class BindingBrIds {
    public static final SparseArray<String> brIds = new SparseArray<>(8);

    static {
        brIds.put(0, "_all");
        brIds.put(1, "deleter");
        brIds.put(2, "handler");
        brIds.put(3, "item");
        brIds.put(4, "measureHandler");
        brIds.put(5, "picture");
        brIds.put(6, "presenter");
        brIds.put(7, "viewModel");
    }
}
