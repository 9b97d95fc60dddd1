/*
 * Static shortcut that forwards show(context, message) to a shared ConfigCompanion instance.
 */
package app.core;

public abstract class UtilHolder {
    public static final ConfigCompanion Companion = new ConfigCompanion(null);

    public static void show(android.content.Context context, String message) {
        Companion.show(context, message);
    }

}
