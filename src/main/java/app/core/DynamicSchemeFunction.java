/*
 * Function from a DynamicScheme to the result of one of three DynamicColor helpers, each called
 * with the stored tone.
 */
package app.core;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.Function;

public final class DynamicSchemeFunction implements Function {
    public final int variant;
    public final int tone;

    public DynamicSchemeFunction(int tone, int variant) {
        this.variant = variant;
        this.tone = tone;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Variants 0 and 1 each select their own helper, and any other variant falls to the third;
        // an input that is not a DynamicScheme throws ClassCastException.
        switch (this.variant) {
            case 0:
                return DynamicColor.؋(this.tone, (DynamicScheme) obj);
            case 1:
                return DynamicColor.Җ(this.tone, (DynamicScheme) obj);
            default:
                return DynamicColor.ࠕ(this.tone, (DynamicScheme) obj);
        }
    }
}
