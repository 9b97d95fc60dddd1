/*
 * Gives a static lookup from data-binding variable ids 0 to 8 to their names. It is filled once,
 * when the class loads, and id 0 is the "_all" entry.
 */
package app.core;

import android.util.SparseArray;

/**
 * Maps data-binding integer IDs to binding variable names.
 */
public abstract class BindingNames {
    public static final SparseArray bindingNames = new SparseArray(9);

    static {
        bindingNames.put(0, "_all");
        bindingNames.put(1, "callback");
        bindingNames.put(2, "click");
        bindingNames.put(3, "controller");
        bindingNames.put(4, "ctrl");
        bindingNames.put(5, "errorDescription");
        bindingNames.put(6, "mIsTransparent");
        bindingNames.put(7, "resource");
        bindingNames.put(8, "vm");
    }
}
