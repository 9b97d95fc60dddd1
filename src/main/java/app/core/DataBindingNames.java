/*
 * Maps data-binding ids 0, 1 and 2 to the names "_all", "click" and "controller" in a SparseArray
 * filled when the class loads.
 */
package app.core;

import android.util.SparseArray;

public abstract class DataBindingNames {
    public static final SparseArray bindingNames;

    static {
        SparseArray sparseArray = new SparseArray(3);
        bindingNames = sparseArray;
        sparseArray.put(0, "_all");
        sparseArray.put(1, "click");
        sparseArray.put(2, "controller");
    }
}
