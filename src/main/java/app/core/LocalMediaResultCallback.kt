/*
 * Receives the media picked in the picture selector and copies each file into private picture
 * storage. It then hands the copies, in picking order, to the optional callback. Cancelling does
 * nothing.
 */
package app.core

import android.content.Context
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.garrilix.tool2.base.module.privacy_player.privacyFolder.PrivacyStorageUtils
import java.io.File

internal class LocalMediaResultCallback(
    private val context: Context,
    private val callback: ((List<File>) -> Unit)?
) : OnResultCallbackListener<LocalMedia> {
    
    override fun onResult(result: ArrayList<LocalMedia>) {
        val files = result.map { localMedia ->
            val originalFile = File(localMedia.realPath)
            val extension = FileUtils3.getFileExtension(originalFile)
            // Media with no file name is stored under the original file's extension instead.
            val fileName = localMedia.fileName ?: extension
            val outputFile = PrivacyStorageUtils.privacyPictureFile(context, fileName)
            FileUtils3.copyFile(originalFile, outputFile)
            outputFile
        }
        // With a null callback, the copies are still made but never delivered.
        callback?.invoke(files)
    }
    
    override fun onCancel() {
        // 取消选择，不做处理
    }
}
