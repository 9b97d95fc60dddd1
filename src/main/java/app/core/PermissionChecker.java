package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import java.util.Collections;

/**
 * The permission rules up to Android 9 (API 28), which the SDK-level checkers build on: a runtime
 * permission is granted when the platform says so; a special one (modify system settings) is read
 * through its own platform check and asked for on its own settings page.
 */
public class PermissionChecker {
    public final int kind;

    public PermissionChecker(int kind) {
        this.kind = kind;
    }

    public boolean isPermissionGranted(Context context, String str) {
        if (HandlerHolder.isSamePermission(str, "android.permission.WRITE_SETTINGS")) {
            return Settings.System.canWrite(context);
        }
        // Before Android 13 notifications are no runtime permission: they are on unless the user
        // turned them off.
        if (HandlerHolder.isSamePermission(str, "android.permission.POST_NOTIFICATIONS")) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        // Before Android 10 activity recognition is granted at install.
        if (HandlerHolder.isSamePermission(str, "android.permission.ACTIVITY_RECOGNITION")) {
            return true;
        }
        // Before Android 11 there is no all-files access: reading and writing shared storage
        // stands for it.
        if (HandlerHolder.isSamePermission(str, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            return context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0
                    && context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0;
        }
        // Before Android 13 the media permissions don't exist: READ_EXTERNAL_STORAGE stands for them.
        if (HandlerHolder.containsPermission(str, new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO"})) {
            return context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0;
        }
        return context.checkSelfPermission(str) == 0;
    }

    public boolean shouldShowRationale(Activity activity, String str) {
        return activity.checkSelfPermission(str) != 0 && HandlerHolder.shouldShowRequestRationale(activity, str);
    }

    public Intent createRequestIntent(Activity activity, String str) {
        if (HandlerHolder.isSamePermission(str, "android.permission.WRITE_SETTINGS")) {
            return new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, HandlerHolder.getPackageUri(activity));
        }
        if (HandlerHolder.isSamePermission(str, "android.permission.POST_NOTIFICATIONS")) {
            return AndroidUtils.INSTANCE.getNotificationSettingsIntent(activity);
        }
        return AppUtils.buildAppSettingsIntent(activity, Collections.singletonList(str));
    }
}
