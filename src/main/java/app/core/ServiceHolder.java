/*
 * Eager singleton that also holds one shared PictureConfigManager, created at class load.
 */
package app.core;

public final class ServiceHolder {
   public static final ServiceHolder INSTANCE = new ServiceHolder();
   public static final PictureConfigManager configManager = new PictureConfigManager();
}
