/*
 * Maps fixed integer ids 0 to 10 to binding property names, filled once in the static initializer;
 * the capacity of 11 matches these entries exactly, and any other id finds nothing.
 */
package app.core;

import android.util.SparseArray;

public abstract class DataBindingNames2 {
    public static final SparseArray names;

    static {
        SparseArray sparseArray = new SparseArray(11);
        names = sparseArray;
        sparseArray.put(0, "_all");
        sparseArray.put(1, "callback");
        sparseArray.put(2, "click");
        sparseArray.put(3, "controller");
        sparseArray.put(4, "ctrl");
        sparseArray.put(5, "errorDes");
        sparseArray.put(6, "errorDescription");
        sparseArray.put(7, "isTransparent");
        sparseArray.put(8, "mIsTransparent");
        sparseArray.put(9, "resource");
        sparseArray.put(10, "vm");
    }
}
