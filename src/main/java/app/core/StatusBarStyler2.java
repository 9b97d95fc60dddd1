/*
 * Sets or clears the light status bar and light navigation bar appearance flags, 8 and 16 in
 * WindowInsetsController. Each call passes that flag as the mask, so only that bit changes; for
 * example, clearLightStatusBars passes 0 under mask 8.
 */
package app.core;

import android.view.WindowInsetsController;

public abstract class StatusBarStyler2 {
   public static void clearLightNavigationBars(WindowInsetsController controller) {
      controller.setSystemBarsAppearance(0, 16);
   }

   public static void clearLightStatusBars(WindowInsetsController controller) {
      controller.setSystemBarsAppearance(0, 8);
   }

   public static void setLightNavigationBars(WindowInsetsController controller) {
      controller.setSystemBarsAppearance(16, 16);
   }

   public static void setLightStatusBars(WindowInsetsController controller) {
      controller.setSystemBarsAppearance(8, 8);
   }
}
