/*
 * Once permission is granted, deletes the source files of the media in fileList, then dismisses
 * the import dialog and shows a deletion toast. kind only decides whether activity is cast to the
 * picture or the video folder activity; the steps are the same. Nothing happens unless all
 * requested permissions were granted. If activity is the wrong type for the kind, the cast throws
 * a ClassCastException.
 */
package app.core

import com.garrilix.tool2.base.module.privacyFolder2.PrivacyStorageUtils
import com.luck.picture.libTool.entity.LocalMedia
import com.garrilix.common2.base.BaseToolVDActivity
import com.garrilix.tool2.base.module.privacyFolder2.dialog.ResourceImportSuccessDialog
import com.garrilix.tool2.base.module.privacyFolder2.picture.PicturePrivacyFolderActivity
import com.garrilix.tool2.base.module.privacyFolder2.video.VideoPrivacyFolderActivity

class PrivacyFolderPermissionCallback(
    private val activity: BaseToolVDActivity<*, *>,
    private val fileList: java.util.ArrayList<*>,
    private val dialog: ResourceImportSuccessDialog,
    private val kind: Int
) : PermissionCallback2 {
    override fun onGranted(permissions: List<String?>, all: Boolean) {
        when (kind) {
            0 -> {
                if (all) {
                    PrivacyStorageUtils.deleteSrcFile(activity as PicturePrivacyFolderActivity, fileList as List<LocalMedia>)
                    dialog.dismiss()
                    ToastUtil2.showToast(activity as PicturePrivacyFolderActivity, "删除成功")

                }

            }
            else -> {
                if (all) {
                    PrivacyStorageUtils.deleteSrcFile(activity as VideoPrivacyFolderActivity, fileList as List<LocalMedia>)
                    dialog.dismiss()
                    ToastUtil2.showToast(activity as VideoPrivacyFolderActivity, "删除成功")
                }
            }
        }
    }
}
