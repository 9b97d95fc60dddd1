/*
 * Holds three functions and a mode. apply casts its input to DynamicScheme and passes all three
 * functions, together with that scheme, to one of two static DynamicColor helpers.
 */
package app.core;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.Function;

/** Applies one of two DynamicColor lookups, chosen by mode, to a DynamicScheme. */
public final class DynamicColorFunction implements Function {
    public final int mode;
    public final Function primaryFunction;
    public final Function secondaryFunction;
    public final Function tertiaryFunction;

    public DynamicColorFunction(int mode, Function primaryFunction, Function secondaryFunction, Function tertiaryFunction) {
        this.mode = mode;
        this.primaryFunction = primaryFunction;
        this.secondaryFunction = secondaryFunction;
        this.tertiaryFunction = tertiaryFunction;
    }

    @Override
    public final Object apply(Object input) {
        int m = this.mode;
        Function sf = this.secondaryFunction;
        Function pf = this.primaryFunction;
        Function tf = this.tertiaryFunction;
        // The input must be a DynamicScheme; any other object throws ClassCastException.
        DynamicScheme s = (DynamicScheme)input;
        // Mode 0 selects DynamicColor.ය; every other mode value, not only 1, selects
        // DynamicColor.ϕ.
        return (m==0 ? DynamicColor.ය(pf, sf, tf, s)
                : DynamicColor.ϕ(pf, sf, tf, s));
    }
}
