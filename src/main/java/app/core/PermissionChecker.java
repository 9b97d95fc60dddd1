package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

/**
 * The plain runtime-permission rules the SDK-level checkers build on: a permission is granted when the
 * platform says so, and its request screen is the app's settings page.
 */
public class PermissionChecker {
    public final int kind;

    public PermissionChecker(int kind) {
        this.kind = kind;
    }

    public boolean isPermissionGranted(Context context, String str) {
        return context.checkSelfPermission(str) == 0;
    }

    public boolean shouldShowRationale(Activity activity, String str) {
        return activity.checkSelfPermission(str) != 0 && HandlerHolder.shouldShowRequestRationale(activity, str);
    }

    public Intent createRequestIntent(Activity activity, String str) {
        return AppUtils.buildAppSettingsIntent(activity, Collections.singletonList(str));
    }
}
