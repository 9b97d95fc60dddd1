/*
 * Holds the default launcher alias name, a fixed-size list of seven aliases with the default
 * first, and one shared LauncherIconSwitcher.
 */
package app.core;

import java.util.List;

public abstract class AliasConfig {
   public static final LauncherIconSwitcher Companion;
   public static final String defaultAlias = "AliasDefault";
   public static final List<String> aliases;

   static {
      Companion = new LauncherIconSwitcher();
      aliases = java.util.Arrays.asList(new String[]{"AliasDefault", "icon1", "icon2", "icon3", "icon4", "icon5", "icon6"});
   }
}
