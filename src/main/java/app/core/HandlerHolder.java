package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Permission helpers the permission checkers and settings intents share, and the main-thread handler.
 */
public final class HandlerHolder {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private HandlerHolder() {
    }

    public static boolean isSamePermission(String permission, String other) {
        return permission != null && permission.equalsIgnoreCase(other);
    }

    public static boolean matchesPermission(String permission, String other) {
        return isSamePermission(permission, other);
    }

    public static boolean containsPermission(String permission, String[] permissions) {
        for (String p : permissions) {
            if (isSamePermission(permission, p)) return true;
        }
        return false;
    }

    public static boolean shouldShowRequestRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return shouldShowRequestRationale(activity, permission);
    }

    /**
     * Denied with no rationale to show: the user chose not to be asked again.
     */
    public static boolean isPermanentlyDenied(Activity activity, String permission) {
        return activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                && !activity.shouldShowRequestPermissionRationale(permission);
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        return intent != null && !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static boolean canResolve(Context context, Intent intent) {
        return canResolveIntent(context, intent);
    }

    public static Uri getPackageUri(Context context) {
        return Uri.parse("package:" + context.getPackageName());
    }

    public static Uri packageUri(Context context) {
        return getPackageUri(context);
    }
}
