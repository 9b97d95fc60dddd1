/*
 * Permission callback for a selector fragment that holds the requested permissions and the media
 * type. On denial it passes the permissions to handlePermissionDenied. On grant it calls ད with
 * false and the same permissions, then calls ε or ԩ depending on the media type.
 */
package app.core;

import com.luck.picture.libTool.base.BaseSelectorFragment;
import com.luck.picture.libTool.config.MediaType;

public final class PermissionCallback4 implements PermissionCallback {
    public final BaseSelectorFragment fragment;
    public final String[] permissions;
    public final MediaType mediaType;

    public PermissionCallback4(BaseSelectorFragment selectorFragment, String[] strArr, MediaType type) {
        this.fragment = selectorFragment;
        this.permissions = strArr;
        this.mediaType = type;
    }

    @Override
    public final void onDenied() {
        this.fragment.handlePermissionDenied(this.permissions);
    }

    @Override
    public final void onGranted() {
        String[] strArr = this.permissions;
        BaseSelectorFragment selectorFragment = this.fragment;
        selectorFragment.ད(false, strArr);
        // Only MediaType.VIDEO takes the ε branch. Every other type, null included, goes to ԩ,
        // since the == check does not throw on null.
        if (this.mediaType == MediaType.VIDEO) {
            selectorFragment.ε();
        } else {
            selectorFragment.ԩ();
        }
    }
}
