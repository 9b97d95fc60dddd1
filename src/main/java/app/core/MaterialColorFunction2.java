/*
 * Wraps one Material color utility call in a java.util.function.Function, chosen by selector.
 * Selector 0 passes the input as a Double to a DynamicColor static method. Values 1 through 28,
 * and every other value, pass it as a DynamicScheme to one of the MaterialDynamicColors static
 * methods. The selector is fixed at construction, so each instance always makes the same call and
 * returns its result unchanged.
 */
package app.core;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class MaterialColorFunction2 implements Function {
   /**
    * Only 0 through 28 select distinct branches. Negative or larger values all reach the default
    * case.
    */
   public final int selector;

   public MaterialColorFunction2(int selector) {
      this.selector = selector;
   }

   @Override
   public final Object apply(Object input) {
      switch (selector) {
         case 0:
            // Only this branch expects a Double. Giving it a DynamicScheme, or giving any other
            // branch a Double, throws ClassCastException before the library is called.
            return DynamicColor.ӽ((Double)input);
         case 1:
            return MaterialDynamicColors.ࡈ((DynamicScheme)input);
         case 2:
            return MaterialDynamicColors.ሯ((DynamicScheme)input);
         case 3:
            return MaterialDynamicColors.؋((DynamicScheme)input);
         case 4:
            return MaterialDynamicColors.ช((DynamicScheme)input);
         case 5:
            return MaterialDynamicColors.ࢺ((DynamicScheme)input);
         case 6:
            return MaterialDynamicColors.ත((DynamicScheme)input);
         case 7:
            return MaterialDynamicColors.ұ((DynamicScheme)input);
         case 8:
            return MaterialDynamicColors.ڛ((DynamicScheme)input);
         case 9:
            return MaterialDynamicColors.ঀ((DynamicScheme)input);
         case 10:
            return MaterialDynamicColors.ຒ((DynamicScheme)input);
         case 11:
            return MaterialDynamicColors.ག((DynamicScheme)input);
         case 12:
            return MaterialDynamicColors.ᅢ((DynamicScheme)input);
         case 13:
            return MaterialDynamicColors.ව((DynamicScheme)input);
         case 14:
            return MaterialDynamicColors.ඕ((DynamicScheme)input);
         case 15:
            return MaterialDynamicColors.ᆿ((DynamicScheme)input);
         case 16:
            return MaterialDynamicColors.ϲ((DynamicScheme)input);
         case 17:
            return MaterialDynamicColors.ය((DynamicScheme)input);
         case 18:
            return MaterialDynamicColors.അ((DynamicScheme)input);
         case 19:
            return MaterialDynamicColors.ቘ((DynamicScheme)input);
         case 20:
            return MaterialDynamicColors.ຘ((DynamicScheme)input);
         case 21:
            return MaterialDynamicColors.ر((DynamicScheme)input);
         case 22:
            return MaterialDynamicColors.ଡ଼((DynamicScheme)input);
         case 23:
            return MaterialDynamicColors.ଘ((DynamicScheme)input);
         case 24:
            return MaterialDynamicColors.ઊ((DynamicScheme)input);
         case 25:
            return MaterialDynamicColors.झ((DynamicScheme)input);
         case 26:
            return MaterialDynamicColors.ข((DynamicScheme)input);
         case 27:
            return MaterialDynamicColors.ߦ((DynamicScheme)input);
         case 28:
            return MaterialDynamicColors.ဝ((DynamicScheme)input);
         default:
            // Example: selector 29 and selector -1 both end up here, making the same call.
            return MaterialDynamicColors.โ((DynamicScheme)input);
      }
   }
}
