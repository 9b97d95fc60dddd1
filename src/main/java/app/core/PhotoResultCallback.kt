package app.core

import android.content.Context
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.garrilix.tool2.base.module.privacy_player.privacyFolder.PrivacyStorageUtils
import java.io.File

/**
 * Copies the picked media into the privacy folder and hands the copied files
 * to [onSuccess]; [onCancel] runs when picking is cancelled.
 */
class PhotoResultCallback(
    val onSuccess: ((List<File>) -> Unit)?,
    val context: Context,
    val onCancel: (() -> Unit)?
) : OnResultCallbackListener<LocalMedia> {
    override fun onCancel() {
        onCancel?.invoke()
    }

    override fun onResult(resultList: ArrayList<LocalMedia>) {
        val files = ArrayList<File>()
        for (media in resultList) {
            // Each picked file is copied under its fileName, or under its extension when fileName
            // is null. Copies run on the calling thread.
            val originFile = File(media?.realPath)
            val extension = FileUtils3.getFileExtension(originFile)
            val destFile = PrivacyStorageUtils.privacyVideoFile(context, media?.fileName ?: extension)
            FileUtils3.copyFile(originFile, destFile)
            files.add(destFile)
        }
        // Runs once after every copy, with files in resultList order, and with an empty list when
        // nothing was picked.
        onSuccess?.invoke(files)
    }
}
