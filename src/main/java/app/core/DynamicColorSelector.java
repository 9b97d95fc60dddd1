/*
 * Maps a DynamicScheme to the result of one of thirty static MaterialDynamicColors methods, the
 * method being fixed by the index given at construction. Because it implements
 * java.util.function.Function, the choice can be stored and passed around as a value and applied
 * later to any scheme.
 */
package app.core;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorSelector implements Function {
  /**
   * Selector for the switch in apply: values 0 through 28 each pick their own method, and any
   * other value, such as 29 or -1, falls to the default branch.
   */
  public final int index;

  public DynamicColorSelector(int index) {
    this.index = index;
  }

  /**
   * The argument is cast to DynamicScheme before the switch, so a non-scheme argument throws
   * ClassCastException whatever the index; the chosen method's return is handed back unchanged as
   * Object.
   */
  @Override
  public final Object apply(Object target) {
    Object result;
    int i = index;
    DynamicScheme dynamicScheme = (DynamicScheme) target;
    switch (i) {
      case 0:
        result = MaterialDynamicColors.ಭ(dynamicScheme);
        break;
      case 1:
        result = MaterialDynamicColors.ჳ(dynamicScheme);
        break;
      case 2:
        result = MaterialDynamicColors.ქ(dynamicScheme);
        break;
      case 3:
        result = MaterialDynamicColors.අ(dynamicScheme);
        break;
      case 4:
        result = MaterialDynamicColors.л(dynamicScheme);
        break;
      case 5:
        result = MaterialDynamicColors.ऱ(dynamicScheme);
        break;
      case 6:
        result = MaterialDynamicColors.ѽ(dynamicScheme);
        break;
      case 7:
        result = MaterialDynamicColors.ҫ(dynamicScheme);
        break;
      case 8:
        result = MaterialDynamicColors.ࡤ(dynamicScheme);
        break;
      case 9:
        result = MaterialDynamicColors.ޔ(dynamicScheme);
        break;
      case 10:
        result = MaterialDynamicColors.ࠕ(dynamicScheme);
        break;
      case 11:
        result = MaterialDynamicColors.ተ(dynamicScheme);
        break;
      case 12:
        result = MaterialDynamicColors.ԙ(dynamicScheme);
        break;
      case 13:
        result = MaterialDynamicColors.ᇈ(dynamicScheme);
        break;
      case 14:
        result = MaterialDynamicColors.ᇺ(dynamicScheme);
        break;
      case 15:
        result = MaterialDynamicColors.ရ(dynamicScheme);
        break;
      case 16:
        result = MaterialDynamicColors.ף(dynamicScheme);
        break;
      case 17:
        result = MaterialDynamicColors.ࠐ(dynamicScheme);
        break;
      case 18:
        result = MaterialDynamicColors.ሿ(dynamicScheme);
        break;
      case 19:
        result = MaterialDynamicColors.ဒ(dynamicScheme);
        break;
      case 20:
        result = MaterialDynamicColors.Э(dynamicScheme);
        break;
      case 21:
        result = MaterialDynamicColors.ዕ(dynamicScheme);
        break;
      case 22:
        result = MaterialDynamicColors.ϝ(dynamicScheme);
        break;
      case 23:
        result = MaterialDynamicColors.ժ(dynamicScheme);
        break;
      case 24:
        result = MaterialDynamicColors.Λ(dynamicScheme);
        break;
      case 25:
        result = MaterialDynamicColors.ሆ(dynamicScheme);
        break;
      case 26:
        result = MaterialDynamicColors.Ⴕ(dynamicScheme);
        break;
      case 27:
        result = MaterialDynamicColors.ҏ(dynamicScheme);
        break;
      case 28:
        result = MaterialDynamicColors.ඇ(dynamicScheme);
        break;
      // Catches every index outside 0 to 28, so no index makes apply fail on its own; for example
      // index 100 and index 29 give the same result.
      default:
        result = MaterialDynamicColors.Β(dynamicScheme);
        break;
    }
    return result;
  }
}
