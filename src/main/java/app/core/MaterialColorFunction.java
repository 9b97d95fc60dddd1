/*
 * Wraps the MaterialDynamicColors accessors as a java.util.function.Function over a DynamicScheme,
 * so code expecting a Function can resolve a dynamic color by index. The index is fixed when the
 * instance is built and picks the same accessor on every apply call. The accessor's result is
 * returned unchanged as Object.
 */
package app.core;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class MaterialColorFunction implements Function {
    /**
     * Selector fixed at construction: 0 to 28 each pick one listed accessor, and every other
     * value, negative or above 28, uses the default branch.
     */
    public final int index;

    public MaterialColorFunction(int i) {
        this.index = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.index;
        // The cast runs before the switch, so a non-DynamicScheme argument throws
        // ClassCastException whatever the index, default branch included; a null argument passes
        // the cast and goes to the accessor.
        DynamicScheme dynamicScheme = (DynamicScheme) obj;
        switch (i) {
            case 0:
                return MaterialDynamicColors.ঠ(dynamicScheme);
            case 1:
                return MaterialDynamicColors.ட(dynamicScheme);
            case 2:
                return MaterialDynamicColors.ฌ(dynamicScheme);
            case 3:
                return MaterialDynamicColors.ز(dynamicScheme);
            case 4:
                return MaterialDynamicColors.ː(dynamicScheme);
            case 5:
                return MaterialDynamicColors.ቺ(dynamicScheme);
            case 6:
                return MaterialDynamicColors.ᇍ(dynamicScheme);
            case 7:
                return MaterialDynamicColors.ઔ(dynamicScheme);
            case 8:
                return MaterialDynamicColors.ܛ(dynamicScheme);
            case 9:
                return MaterialDynamicColors.ၑ(dynamicScheme);
            case 10:
                return MaterialDynamicColors.த(dynamicScheme);
            case 11:
                return MaterialDynamicColors.ኍ(dynamicScheme);
            case 12:
                return MaterialDynamicColors.Ӣ(dynamicScheme);
            case 13:
                return MaterialDynamicColors.ഘ(dynamicScheme);
            case 14:
                return MaterialDynamicColors.ᄽ(dynamicScheme);
            case 15:
                return MaterialDynamicColors.ކ(dynamicScheme);
            case 16:
                return MaterialDynamicColors.ϡ(dynamicScheme);
            case 17:
                return MaterialDynamicColors.Ա(dynamicScheme);
            case 18:
                return MaterialDynamicColors.ର(dynamicScheme);
            case 19:
                return MaterialDynamicColors.ዌ(dynamicScheme);
            case 20:
                return MaterialDynamicColors.Ґ(dynamicScheme);
            case 21:
                return MaterialDynamicColors.ዉ(dynamicScheme);
            case 22:
                return MaterialDynamicColors.ԯ(dynamicScheme);
            case 23:
                return MaterialDynamicColors.ಱ(dynamicScheme);
            case 24:
                return MaterialDynamicColors.ᇇ(dynamicScheme);
            case 25:
                return MaterialDynamicColors.ท(dynamicScheme);
            case 26:
                return MaterialDynamicColors.ڥ(dynamicScheme);
            case 27:
                return MaterialDynamicColors.ԩ(dynamicScheme);
            case 28:
                return MaterialDynamicColors.ও(dynamicScheme);
            // Example: new MaterialColorFunction(3) calls the accessor in case 3, while indexes 29
            // or -5 both reach this one.
            default:
                return MaterialDynamicColors.ఐ(dynamicScheme);
        }
    }
}
