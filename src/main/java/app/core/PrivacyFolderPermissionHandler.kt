/*
 * Permission callback for the privacy folder screens. mediaType 0 means the picture activity and
 * any other value means the video activity, and the activity must be of that type or the cast
 * throws.
 */
package app.core

import com.garrilix.common2.base.BaseToolVDActivity
import com.garrilix.tool2.base.module.privacyFolder2.SelectorSelectActivity
import com.garrilix.tool2.base.module.privacyFolder2.picture.PicturePrivacyFolderActivity
import com.garrilix.tool2.base.module.privacyFolder2.video.VideoPrivacyFolderActivity

class PrivacyFolderPermissionHandler(
    val activity: BaseToolVDActivity<*, *>,
    val mediaType: Int
) : PermissionCallback2 {
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        when(mediaType) {
            0 -> {
                // When every permission is granted, opens SelectorSelectActivity with type 0 and
                // the activity's result launcher. Otherwise it shows the denied dialog for the
                // permissions passed in.
                if (allGranted) {
                    SelectorSelectActivity.start(
                        activity as PicturePrivacyFolderActivity,
                        0,
                        (activity as PicturePrivacyFolderActivity).resultLauncher
                    )
                } else {
                    PermissionRequest.showDeniedDialog(activity as PicturePrivacyFolderActivity ,permissions)
                }
            }
            else -> {
                // Same flow for the video activity, passing type 1.
                if (allGranted) {
                    SelectorSelectActivity.start(
                        activity as VideoPrivacyFolderActivity,
                        1,
                        (activity as VideoPrivacyFolderActivity).resultLauncher
                    )
                } else {
                    PermissionRequest.showDeniedDialog(activity as VideoPrivacyFolderActivity, permissions)

                }
            }
        }
    }

}
