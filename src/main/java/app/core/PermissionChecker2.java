/*
 * Adjusts the inherited permission checks for permissions introduced with Android 13 and for apps
 * that target API level 33 or higher. Both overridden queries follow the same order. First comes
 * background body sensors, then the newer runtime permissions, which are checked directly. Next is
 * a fallback to PermissionChecker1 when the app targets an API level below 33. Last come the
 * legacy storage permissions, which are mapped onto the READ_MEDIA permissions. A
 * checkSelfPermission result of 0 is PackageManager.PERMISSION_GRANTED.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PermissionChecker2 extends PermissionChecker1 {
    @Override
    public final Intent createRequestIntent(Activity activity, String str) {
        // A notification request opens the app's notification settings screen; every other
        // permission uses the parent's request intent.
        return HandlerHolder.isSamePermission(str, "android.permission.POST_NOTIFICATIONS") ? AndroidUtils.INSTANCE.getNotificationSettingsIntent(activity) : super.createRequestIntent(activity, str);
    }

    @Override
    public boolean isPermissionGranted(Context context, String str) {
        // Background sensor access counts as granted only when foreground BODY_SENSORS is also
        // granted.
        if (HandlerHolder.isSamePermission(str, "android.permission.BODY_SENSORS_BACKGROUND")) {
            return context.checkSelfPermission("android.permission.BODY_SENSORS") == 0 && context.checkSelfPermission("android.permission.BODY_SENSORS_BACKGROUND") == 0;
        }
        if (HandlerHolder.containsPermission(str, new String[]{"android.permission.POST_NOTIFICATIONS", "android.permission.NEARBY_WIFI_DEVICES", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO"})) {
            return context.checkSelfPermission(str) == 0;
        }
        // An app that targets an API level below 33 keeps the parent's rules for every permission
        // not handled above.
        if (context.getApplicationInfo().targetSdkVersion < 33) {
            return super.isPermissionGranted(context, str);
        }
        // When the target API level is 33 or higher, WRITE_EXTERNAL_STORAGE is reported as granted
        // without any check.
        if (HandlerHolder.isSamePermission(str, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return true;
        }
        // READ_EXTERNAL_STORAGE is granted only if READ_MEDIA_IMAGES, READ_MEDIA_VIDEO and
        // READ_MEDIA_AUDIO are all granted; any other permission falls back to the parent.
        return !HandlerHolder.isSamePermission(str, "android.permission.READ_EXTERNAL_STORAGE") ? super.isPermissionGranted(context, str) : context.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == 0 && context.checkSelfPermission("android.permission.READ_MEDIA_VIDEO") == 0 && context.checkSelfPermission("android.permission.READ_MEDIA_AUDIO") == 0;
    }

    @Override
    public boolean shouldShowRationale(Activity activity, String str) {
        if (HandlerHolder.isSamePermission(str, "android.permission.BODY_SENSORS_BACKGROUND")) {
            // While foreground BODY_SENSORS is missing, the rationale is about that permission
            // instead: it is shown unless BODY_SENSORS is permanently denied.
            if (activity.checkSelfPermission("android.permission.BODY_SENSORS") != 0) {
                return !HandlerHolder.isPermanentlyDenied(activity, "android.permission.BODY_SENSORS");
            }
            // Otherwise a rationale is shown only if the background permission is neither granted
            // nor permanently denied.
            return (activity.checkSelfPermission(str) == 0 || HandlerHolder.isPermanentlyDenied(activity, str)) ? false : true;
        }
        if (HandlerHolder.containsPermission(str, new String[]{"android.permission.POST_NOTIFICATIONS", "android.permission.NEARBY_WIFI_DEVICES", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO"})) {
            return (activity.checkSelfPermission(str) == 0 || HandlerHolder.isPermanentlyDenied(activity, str)) ? false : true;
        }
        if (activity.getApplicationInfo().targetSdkVersion < 33) {
            return super.shouldShowRationale(activity, str);
        }
        if (HandlerHolder.isSamePermission(str, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // Write storage never needs a rationale here, which matches isPermissionGranted
            // reporting it as granted.
            return false;
        }
        // For READ_EXTERNAL_STORAGE, the rationale is shown only when none of the three media
        // permissions is granted or permanently denied; a single granted or permanently denied one
        // suppresses it.
        return !HandlerHolder.isSamePermission(str, "android.permission.READ_EXTERNAL_STORAGE") ? super.shouldShowRationale(activity, str) : (activity.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == 0 || HandlerHolder.isPermanentlyDenied(activity, "android.permission.READ_MEDIA_IMAGES") || activity.checkSelfPermission("android.permission.READ_MEDIA_VIDEO") == 0 || HandlerHolder.isPermanentlyDenied(activity, "android.permission.READ_MEDIA_VIDEO") || activity.checkSelfPermission("android.permission.READ_MEDIA_AUDIO") == 0 || HandlerHolder.isPermanentlyDenied(activity, "android.permission.READ_MEDIA_AUDIO")) ? false : true;
    }

    public PermissionChecker2(int i) {
        super(i);
    }
}
