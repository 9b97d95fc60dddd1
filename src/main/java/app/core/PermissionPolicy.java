/*
 * Special-cases four permissions: overlay, installed-apps listing, notification service and, below
 * Android 13, POST_NOTIFICATIONS. hasPermission and getPermissionIntent hand every other
 * permission to BasePermissionPolicy. All three methods test permissions in the same order with
 * HandlerHolder.matchesPermission, to answer whether access is held, which settings screen to
 * open, and whether to show a rationale. Several branches differ on MIUI devices depending on
 * whether MIUI optimization is on.
 */
package app.core;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public abstract class PermissionPolicy extends BasePermissionPolicy {
    @Override
    public boolean hasPermission(Context context, String str) {
        if (HandlerHolder.matchesPermission(str, "android.permission.SYSTEM_ALERT_WINDOW")) {
            return Settings.canDrawOverlays(context);
        }
        if (HandlerHolder.matchesPermission(str, "com.android.permission.GET_INSTALLED_APPS")) {
            return DiagnosticStats.canGetInstalledApps(context);
        }
        if (!HandlerHolder.matchesPermission(str, "android.permission.NOTIFICATION_SERVICE")) {
            // Below Android 13, POST_NOTIFICATIONS is answered by the app-wide notification
            // switch. On Android 13 or later, and for permissions not listed, the base class
            // decides.
            return (PayUtils.isAndroid13OrLater() || !HandlerHolder.matchesPermission(str, "android.permission.POST_NOTIFICATIONS")) ? super.hasPermission(context, str) : context.getSystemService(NotificationManager.class).areNotificationsEnabled();
        }
        return context.getSystemService(NotificationManager.class).areNotificationsEnabled();
    }

    @Override
    public Intent getPermissionIntent(Activity activity, String str) {
        Intent intentBuildAppSettingsIntent;
        if (HandlerHolder.matchesPermission(str, "android.permission.SYSTEM_ALERT_WINDOW")) {
            // On Android 11 or later with MIUI optimization on, the MIUI permission screen is
            // paired with app settings through attachSubIntent. Elsewhere the standard overlay
            // screen for this package is used when some activity resolves it, and app settings
            // otherwise.
            if (PayUtils.isAndroid11OrLater() && DeviceUtils.isMiui() && DeviceUtils.isMiuiOptimizationOn()) {
                return ActivityStarter.attachSubIntent(AppUtils.buildMiuiPermissionIntent(activity), AppUtils.buildAppSettingsIntent(activity, null));
            }
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            intent.setData(HandlerHolder.getPackageUri(activity));
            return HandlerHolder.canResolveIntent(activity, intent) ? intent : AppUtils.buildAppSettingsIntent(activity, null);
        }
        if (HandlerHolder.matchesPermission(str, "com.android.permission.GET_INSTALLED_APPS")) {
            // On MIUI the MIUI screen is attached only when optimization is on; otherwise null is
            // passed as the first intent. Other devices go straight to app settings.
            return DeviceUtils.isMiui() ? ActivityStarter.attachSubIntent(DeviceUtils.isMiuiOptimizationOn() ? AppUtils.buildMiuiPermissionIntent(activity) : null, AppUtils.buildAppSettingsIntent(activity, null)) : AppUtils.buildAppSettingsIntent(activity, null);
        }
        if (HandlerHolder.matchesPermission(str, "android.permission.NOTIFICATION_SERVICE")) {
            return AndroidUtils.getNotificationSettingsIntent(activity);
        }
        if (PayUtils.isAndroid13OrLater() || !HandlerHolder.matchesPermission(str, "android.permission.POST_NOTIFICATIONS")) {
            intentBuildAppSettingsIntent = super.getPermissionIntent(activity, str);
        } else {
            intentBuildAppSettingsIntent = AndroidUtils.getNotificationSettingsIntent(activity);
        }
        return intentBuildAppSettingsIntent;
    }

    public boolean shouldShowRequestRationale(Activity activity, String str) {
        boolean z = false;
        if (HandlerHolder.matchesPermission(str, "android.permission.SYSTEM_ALERT_WINDOW")) {
            return false;
        }
        if (HandlerHolder.matchesPermission(str, "com.android.permission.GET_INSTALLED_APPS")) {
            // When requiresMiuiPermissionCheck holds, the result is true only if the permission is
            // not granted (checkSelfPermission returns something other than 0) and the system
            // would not show its own rationale.
            if (DiagnosticStats.requiresMiuiPermissionCheck(activity)) {
                if (activity.checkSelfPermission("com.android.permission.GET_INSTALLED_APPS") != 0 && !HandlerHolder.shouldShowRationale(activity, "com.android.permission.GET_INSTALLED_APPS")) {
                    z = true;
                }
                return z;
            }
            if (DeviceUtils.isMiui()) {
                // The refresh runs before canGetInstalledApps is read. With optimization off, the
                // result stays false.
                DiagnosticStats.refreshInstalledAppsState();
                if (DeviceUtils.isMiuiOptimizationOn()) {
                    z = !DiagnosticStats.canGetInstalledApps(activity);
                }
                return z;
            }
            return false;
        }
        if (HandlerHolder.matchesPermission(str, "android.permission.NOTIFICATION_SERVICE")) {
            return false;
        }
        // Every permission other than installed-apps returns false from here on, including
        // POST_NOTIFICATIONS and the notification listener.
        if (PayUtils.isAndroid13OrLater() || !HandlerHolder.matchesPermission(str, "android.permission.POST_NOTIFICATIONS")) {
            return HandlerHolder.matchesPermission(str, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE") ? false : false;
        }
        return false;
    }

    /**
     * Passes the int straight to BasePermissionPolicy.
     */
    public PermissionPolicy(int i) {
        super(i);
    }
}
