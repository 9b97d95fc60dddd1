package com.common.withdraw;

import android.util.SparseArray;

/**
 * Binding-variable names of the com.common.withdraw module by BR id; its layouts bind no
 * variables, so only the "_all" id is named.
 */
public abstract class BrIdToNameMap {
    public static final SparseArray<String> sKeys = new SparseArray<>(1);

    static {
        sKeys.put(0, "_all");
    }
}
