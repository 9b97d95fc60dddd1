/*
 * Maps a DynamicScheme to the result of one of two DynamicColor helpers, each given the stored
 * function. The index picks which helper is used.
 */
package app.core;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.Function;

public final class DynamicColorFunction2 implements Function {
    public final int index;
    public final Function function;

    public DynamicColorFunction2(Function function, int index) {
        this.index = index;
        this.function = function;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.index;
        Function function = this.function;
        // Any input that isn't a DynamicScheme throws ClassCastException.
        DynamicScheme dynamicScheme = (DynamicScheme) obj;
        switch (i) {
            case 0:
                return DynamicColor.စ(function, dynamicScheme);
            // Every index other than 0 takes this branch, for example 1 or -1.
            default:
                return DynamicColor.ඇ(function, dynamicScheme);
        }
    }
}
