/*
 * Takes PictureSelector results for ToolCameraFragment, uses only the first entry, checks that it
 * is an image and passes it to CameraResultRunnable on the UI thread. A null or empty list, a null
 * first entry, or a finishing or destroyed activity ends the call silently. A non-image first
 * entry shows an error message instead.
 */
package com.garrilix.tool2.base.module.camera.fragment

import androidx.lifecycle.lifecycleScope
import app.core.CameraResultRunnable
import app.core.FlagHolder
import app.core.UtilHolder
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PictureResultListener(val cameraFragment: ToolCameraFragment) :
    OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia?>?) {
        FlagHolder.e(cameraFragment.logTag, "PictureSelector onResult $result")
        if (result == null) {
            return
        }
        // Checked before requireContext is used further down, so no message is shown on an
        // activity that is going away.
        if (cameraFragment.activity?.isFinishing == true || cameraFragment.activity?.isDestroyed == true) {
            return
        }
        if (result.isEmpty()) {
            return
        }
        // Extra selections after the first are ignored.
        val localMedia = result[0] ?: return
        if (!PictureMimeType.isHasImage(localMedia.mimeType)) {
            UtilHolder.show(cameraFragment.requireContext(), "图片识别错误")
            return
        }
        cameraFragment.apply {
            // Starts on IO, but CameraResultRunnable itself runs on the UI thread. It is skipped
            // when activity is already null.
            lifecycleScope.launch(Dispatchers.IO) {
                activity?.runOnUiThread(
                    CameraResultRunnable(localMedia, cameraFragment)
                )
            }
        }
    }

    /**
     * Cancelling leaves the camera page as it is.
     */
    override fun onCancel() {
    }
}
