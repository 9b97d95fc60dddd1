package app.core

import com.garrilix.tool2.base.module.camera.fragment.ToolCameraFragment
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import java.io.File

/**
 * The camera page's listener: a taken snapshot is written to the host's cache directory and handed
 * to the fragment's compressor (which then opens the crop page).
 */
class ToolCameraListener(private val fragment: ToolCameraFragment, private val kind: Int) : CameraListener() {

    override fun onPictureTaken(result: PictureResult) {
        val activity = fragment.activity ?: return
        val file = File(activity.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
        result.toFile(file) { saved -> ToolCameraFragment.compressImage(fragment, saved) }
    }
}
