/*
 * Maps a DynamicScheme to the result of one static MaterialDynamicColors method, chosen by the
 * index fixed at construction. Indices 0 through 28 each select their own method. Every other
 * index, negative or above 28, takes the default branch and its separate method, so one Function
 * type covers 30 lookups. Each apply call casts its argument first and returns the library result
 * unchanged, typed as Object.
 */
package app.core;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class MaterialColorFunction3 implements Function
{
    /**
     * Final and read on every apply call, so an instance always resolves through the same method.
     */
    public final int index;
    
    public MaterialColorFunction3(final int index) {
        this.index = index;
    }
    
    @Override
    public final Object apply(final Object o) {
        // The cast runs before the switch, so a non-DynamicScheme argument throws
        // ClassCastException whatever the index.
        final DynamicScheme dynamicScheme = (DynamicScheme)o;
        switch (this.index) {
            // An index of 29 or -1 both land here, so an out-of-range index still returns a value
            // rather than throwing.
            default: {
                return MaterialDynamicColors.ࢦ(dynamicScheme);
            }
            case 0: {
                // Nothing is cached; each call asks the library again for the given scheme.
                return MaterialDynamicColors.௹(dynamicScheme);
            }
            case 1: {
                return MaterialDynamicColors.র(dynamicScheme);
            }
            case 2: {
                return MaterialDynamicColors.ᇼ(dynamicScheme);
            }
            case 3: {
                return MaterialDynamicColors.ப(dynamicScheme);
            }
            case 4: {
                return MaterialDynamicColors.ኮ(dynamicScheme);
            }
            case 5: {
                return MaterialDynamicColors.ຟ(dynamicScheme);
            }
            case 6: {
                return MaterialDynamicColors.љ(dynamicScheme);
            }
            case 7: {
                return MaterialDynamicColors.߾(dynamicScheme);
            }
            case 8: {
                return MaterialDynamicColors.ᄗ(dynamicScheme);
            }
            case 9: {
                return MaterialDynamicColors.ಽ(dynamicScheme);
            }
            case 10: {
                return MaterialDynamicColors.ಆ(dynamicScheme);
            }
            case 11: {
                return MaterialDynamicColors.ӭ(dynamicScheme);
            }
            case 12: {
                return MaterialDynamicColors.ϕ(dynamicScheme);
            }
            case 13: {
                return MaterialDynamicColors.စ(dynamicScheme);
            }
            case 14: {
                return MaterialDynamicColors.స(dynamicScheme);
            }
            case 15: {
                return MaterialDynamicColors.Ю(dynamicScheme);
            }
            case 16: {
                return MaterialDynamicColors.ඬ(dynamicScheme);
            }
            case 17: {
                return MaterialDynamicColors.ޱ(dynamicScheme);
            }
            case 18: {
                return MaterialDynamicColors.ၾ(dynamicScheme);
            }
            case 19: {
                return MaterialDynamicColors.ኽ(dynamicScheme);
            }
            case 20: {
                return MaterialDynamicColors.ћ(dynamicScheme);
            }
            case 21: {
                return MaterialDynamicColors.ۊ(dynamicScheme);
            }
            case 22: {
                return MaterialDynamicColors.ᇙ(dynamicScheme);
            }
            case 23: {
                return MaterialDynamicColors.ଚ(dynamicScheme);
            }
            case 24: {
                return MaterialDynamicColors.ሶ(dynamicScheme);
            }
            case 25: {
                return MaterialDynamicColors.փ(dynamicScheme);
            }
            case 26: {
                return MaterialDynamicColors.ถ(dynamicScheme);
            }
            case 27: {
                return MaterialDynamicColors.ል(dynamicScheme);
            }
            case 28: {
                return MaterialDynamicColors.ນ(dynamicScheme);
            }
        }
    }
}
