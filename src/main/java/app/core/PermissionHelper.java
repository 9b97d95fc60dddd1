/*
 * Picks one permission checker for the running Android version when the class loads, then answers
 * single and batch permission queries through it.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class PermissionHelper {
    public static PermissionChecker checker;

    static {
        PermissionChecker permissionChecker;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 34) {
            permissionChecker = new MediaPermissionChecker(0);
        } else if (SdkVersionChecks.isAndroid13OrLater()) {
            permissionChecker = new PermissionChecker2(0);
        } else if (sdkInt >= 31) {
            permissionChecker = new PermissionCheckerApi31(0);
        } else if (SdkVersionChecks.isAndroid11OrLater()) {
            permissionChecker = new PermissionCheckerApi30(0);
        } else if (SdkVersionChecks.isAndroid10OrLater()) {
            permissionChecker = new PermissionCheckerApi29(0);
        } else {
            permissionChecker = new PermissionChecker(0);
        }
        checker = permissionChecker;
    }

    public static int checkPermission(Activity activity, String str) {
        // Returns 0 when granted and -1 otherwise, the same values as PackageManager's
        // PERMISSION_GRANTED and PERMISSION_DENIED.
        return !checker.isPermissionGranted(activity, str) ? -1 : 0;
    }

    public static boolean hasAllPermissions(Context context, ArrayList<String> arrayList) {
        // An empty list counts as not granted; otherwise checking stops at the first denied
        // permission.
        if (arrayList.isEmpty()) {
            return false;
        }
        Iterator<String> it = arrayList.iterator();
        while (it.hasNext()) {
            String next = it.next();
            if (!checker.isPermissionGranted(context, next)) {
                return false;
            }
        }
        return true;
    }
}
