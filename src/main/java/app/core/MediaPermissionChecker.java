/*
 * Extends the base permission checker so that, for the media-image and media-video permissions,
 * partial access counts as granted. Partial access here means READ_MEDIA_VISUAL_USER_SELECTED, the
 * grant a user gives by choosing only some photos or videos. It also gives that permission its own
 * rationale rule; every other permission goes to PermissionChecker2.
 */
package app.core;

import android.app.Activity;
import android.content.Context;

public final class MediaPermissionChecker extends PermissionChecker2 {
    @Override
    public final boolean isPermissionGranted(Context context, String str) {
        // Asking about the partial-access permission itself checks only that permission; a result
        // of 0 means PERMISSION_GRANTED.
        if (HandlerHolder.isSamePermission(str, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
            return context.checkSelfPermission("android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0;
        }
        // When full image or video access is denied, a granted partial-access permission is enough
        // to report true; when full access is granted, the base check decides.
        if (HandlerHolder.isSamePermission(str, "android.permission.READ_MEDIA_IMAGES") && context.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") != 0) {
            return context.checkSelfPermission("android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0;
        } else if (HandlerHolder.isSamePermission(str, "android.permission.READ_MEDIA_VIDEO") && context.checkSelfPermission("android.permission.READ_MEDIA_VIDEO") != 0) {
            return context.checkSelfPermission("android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0;
        } else {
            return super.isPermissionGranted(context, str);
        }
    }

    @Override
    public final boolean shouldShowRationale(Activity activity, String str) {
        if (HandlerHolder.isSamePermission(str, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
            // Returns true only when the partial-access permission is not granted and
            // HandlerHolder.shouldShowRequestRationale returns false for it.
            return (activity.checkSelfPermission(str) == 0 || HandlerHolder.shouldShowRequestRationale(activity, str)) ? false : true;
        }
        return super.shouldShowRationale(activity, str);
    }

    public MediaPermissionChecker(int i) {
        super(i);
    }
}
