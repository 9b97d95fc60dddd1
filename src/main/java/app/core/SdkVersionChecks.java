package app.core;

import android.os.Build;

/**
 * The SDK levels PermissionHelper picks its checker by.
 */
public final class SdkVersionChecks {
    private SdkVersionChecks() {
    }

    public static boolean isAndroid10OrLater() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean isAndroid11OrLater() {
        return Build.VERSION.SDK_INT >= 30;
    }

    /**
     * Android 13 (API 33) and later. PermissionHelper tests it before API 31, for the Android 13
     * checker.
     */
    public static boolean isAndroid13OrLater() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
