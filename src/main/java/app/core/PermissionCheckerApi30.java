package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;

/**
 * Android 11 (API 30): all-files access is a special permission, granted on its own settings page.
 */
public class PermissionCheckerApi30 extends PermissionCheckerApi29 {
    @Override
    public boolean isPermissionGranted(Context context, String str) {
        if (HandlerHolder.isSamePermission(str, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            return Environment.isExternalStorageManager();
        }
        return super.isPermissionGranted(context, str);
    }

    @Override
    public Intent createRequestIntent(Activity activity, String str) {
        if (HandlerHolder.isSamePermission(str, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, HandlerHolder.getPackageUri(activity));
        }
        return super.createRequestIntent(activity, str);
    }

    public PermissionCheckerApi30(int i) {
        super(i);
    }
}
