/*
 * Handles uCrop's result for ToolImageCropFragment. On success it decodes the cropped file and
 * passes the bitmap to the fragment's view model for upload. A failed crop, or a file that
 * BitmapFactory cannot decode, calls UtilHolder.show instead.
 */
package app.core

import android.graphics.BitmapFactory
import android.net.Uri
import com.garrilix.tool2.base.module.camera.fragment.ToolImageCropFragment
import com.yalantis.ucrop.callback.BitmapCropCallback

class ImageCropCallback(val fragment: ToolImageCropFragment) : BitmapCropCallback {

    override fun onBitmapCropped(
        resultUri: Uri,
        offsetX: Int,
        offsetY: Int,
        imageWidth: Int,
        imageHeight: Int
    ) {
        val bitmap = BitmapFactory.decodeFile(resultUri.path)
        if (bitmap == null) {
            UtilHolder.show(fragment.requireContext(), "")
            return
        }
        fragment.mViewModel.uploadImage(fragment.requireContext(), bitmap)
    }

    override fun onCropFailure(t: Throwable) {
        UtilHolder.show(fragment.requireContext(), "")
    }
}
