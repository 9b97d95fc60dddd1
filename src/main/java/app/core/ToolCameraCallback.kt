/*
 * Receives compression results for ToolCameraFragment. A success posts CameraResultRunnable to the
 * UI thread, an error shows a toast only while the activity is alive, and onStart does nothing.
 */
package app.core

import com.garrilix.tool2.base.module.camera.fragment.ToolCameraFragment
import java.io.File

class ToolCameraCallback(
    private val fragment: ToolCameraFragment
) : CompressListener {

    override fun onError(error: Throwable) {
        // The toast is shown only while the fragment still has a live activity.
        val activity = fragment.activity
        if (activity != null && !activity.isFinishing &&
            !activity.isDestroyed) {
            UtilHolder.Companion.show(fragment.requireContext(), "图片加载失败")
        }
    }

    override fun onStart() {

    }

    override fun onSuccess(file: File) {
        val activity = fragment.activity
        // If the fragment has no activity, the result file is not delivered.
        activity?.runOnUiThread(
            CameraResultRunnable(
                fragment,
                file
            )
        )
    }
}
