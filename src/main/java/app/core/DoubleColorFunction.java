/*
 * Function over Double inputs whose variant picks one of two DynamicColor helpers, each given the
 * stored contrast level.
 */
package app.core;

import com.google.android.material.color.utilities.DynamicColor;

import java.util.function.Function;

public final class DoubleColorFunction implements Function {
    public final int variant;
    public final double contrastLevel;

    public DoubleColorFunction(double contrastLevel, int variant) {
        this.variant = variant;
        this.contrastLevel = contrastLevel;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Variant 0 uses the first helper and every other value the second; an input that is not a
        // Double fails the cast with ClassCastException.
        switch (this.variant) {
            case 0:
                return DynamicColor.ข(this.contrastLevel, (Double) obj);
            default:
                return DynamicColor.ሶ(this.contrastLevel, (Double) obj);
        }
    }
}
