package app.core;

import android.content.Context;

/**
 * Android 10 (API 29): activity recognition (the step counter) becomes a runtime permission.
 */
public class PermissionCheckerApi29 extends PermissionChecker {
    @Override
    public boolean isPermissionGranted(Context context, String str) {
        if (HandlerHolder.isSamePermission(str, "android.permission.ACTIVITY_RECOGNITION")) {
            return context.checkSelfPermission(str) == 0;
        }
        return super.isPermissionGranted(context, str);
    }

    public PermissionCheckerApi29(int i) {
        super(i);
    }
}
