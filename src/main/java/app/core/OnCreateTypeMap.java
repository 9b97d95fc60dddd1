/*
 * Lookup table from onCreate enum ordinals to case numbers 1 to 5 for switch statements. Constants
 * that are not listed map to 0.
 */
package app.core;

import com.prilarix.sdk.crypto.onCreate;

// Maps enum ordinals to switch case indices.
public abstract class OnCreateTypeMap {
    public static final int[] $SwitchMap$com$prilarix$sdk$crypto$onCreate;

    static {
        // The table is filled in a local array and assigned to the static field only once every
        // entry has been attempted.
        int[] ordinals = new int[onCreate.values().length];
        // If a constant is missing, the NoSuchFieldError is swallowed and that slot keeps the
        // value 0.
        try {
            ordinals[onCreate.helper.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[onCreate.View.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[onCreate.user.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[onCreate.onCreate.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[onCreate.order.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$prilarix$sdk$crypto$onCreate = ordinals;
    }
}
