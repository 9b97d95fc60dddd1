package app.core

import com.garrilix.tool2.base.module.privacyFolder2.picture.PicturePrivacyFolderActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia

/**
 * Opens a picture of the private folder (v2) in the selector's preview.
 */
class PictureHost(val activity: PicturePrivacyFolderActivity) {
    fun openPicture(path: String) {
        val medias = ArrayList<LocalMedia>()
        val m = LocalMedia()
        m.path = path
        m.realPath = path
        // The MIME type is fixed to JPEG whatever the file's extension.
        m.mimeType = "image/jpeg"
        medias.add(m)
        PictureSelector.create(activity).openPreview().setImageEngine(PictureImageEngine.getInstance())
            .startActivityPreview(0, false, medias)
    }
}
