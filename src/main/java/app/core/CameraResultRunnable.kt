/*
 * Handles a camera result in one of two modes, chosen by the constructor used. With a file, run
 * opens the crop fragment, passes the file's absolute path as "image_path" and routes the result
 * through the camera fragment's launcher. With a LocalMedia item, run turns its path into a
 * filesystem path and hands that file to ToolCameraFragment.compressImage. The data field is set
 * only by the media constructor, and run reads it only when mediaFile is null.
 */
package app.core

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.garrilix.tool2.base.module.camera.fragment.ToolCameraFragment
import com.garrilix.tool2.base.module.camera.fragment.ToolImageCropFragment
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

class CameraResultRunnable : Runnable {
    private lateinit var fragment: ToolCameraFragment
    private lateinit var data: LocalMedia
    private var mediaFile: File? = null

    constructor(fragment: ToolCameraFragment, file: File) {
        this.fragment = fragment
        this.mediaFile = file
    }

    constructor(media: LocalMedia, fragment: ToolCameraFragment) {
        this.data = media
        this.fragment = fragment
    }

    override fun run() {
        if (mediaFile != null) {
            val fragment: Fragment = ToolImageCropFragment()
            val path = mediaFile!!.absolutePath
            val bundle = Bundle()
            bundle.putString("image_path", path)
            FragmentNavigator.replaceFragmentByLauncher(
                fragment,
                this.fragment.activity,
                bundle,
                this.fragment.resultLauncher
            )
        } else {
            var path: String? = null
            // For a content URI, the path is read from the MediaStore DATA column of the first
            // row. If the scheme is not content, the cursor is null, there are no rows or the
            // column is missing, path stays null.
            if (PictureMimeType.isContent(data.getAvailablePath())) {
                val uri = Uri.parse(data.getAvailablePath())
                val context = fragment.mActivity
                if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
                    val projection = arrayOf(MediaStore.Images.ImageColumns.DATA)
                    val cursor: Cursor? = context.contentResolver.query(uri, projection, null, null, null)
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            val columnIndex =
                                cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                            if (columnIndex > -1) {
                                path = cursor.getString(columnIndex)
                            }
                        }
                        cursor.close()
                    }
                }
            } else {
                path = data.getAvailablePath()
            }

            // A null path makes run return without compressing anything.
            ToolCameraFragment.compressImage(fragment, File(path ?: return))
        }
    }
}
