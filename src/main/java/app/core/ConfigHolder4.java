/*
 * Static entry point that delegates app-name lookup to a shared ConfigCompanion instance.
 */
package app.core;

public abstract class ConfigHolder4 {
   public static final ConfigCompanion Companion = new ConfigCompanion(null);

   /**
    * Java-side static shortcut that forwards the context unchanged to the companion's getAppName.
    */
   public static String getAppName(android.content.Context context) {
      return Companion.getAppName(context);
   }
}
