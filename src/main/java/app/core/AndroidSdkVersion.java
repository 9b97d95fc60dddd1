/*
 * Reads Build.VERSION.SDK_INT once by reflection at class load and keeps it only if it is a
 * positive Integer, so SDK_VERSION is null off Android or when the lookup fails.
 */
package app.core;

public final class AndroidSdkVersion {
    public static final AndroidSdkVersion INSTANCE = new AndroidSdkVersion();
    public static final Integer SDK_VERSION;

    static {
        Integer num;
        try {
            Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get((Object) null);
            if (obj instanceof Integer) {
                num = (Integer) obj;
            } else {
                num = null;
            }
        } catch (Throwable unused) {
            num = null;
        }
        // A zero or negative value is treated the same as a failed lookup.
        SDK_VERSION = (num == null || num.intValue() <= 0) ? null : num;
    }
}
