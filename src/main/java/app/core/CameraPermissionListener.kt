/*
 * Handles the result of a permission request for a camera fragment. When every requested
 * permission is granted, mode 0 opens the camera view from the fragment's binding. Other modes
 * open a single-image system gallery picker, whose result goes to a PictureResultListener built on
 * the same fragment.
 */
package app.core

import com.garrilix.tool2.base.module.camera.fragment.PictureResultListener
import com.garrilix.tool2.base.module.camera.fragment.ToolCameraFragment
import com.garrilix.tool2.databinding.CustomFragmentToolCameraPageBinding
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig

/**
 * @description: CameraPermissionListener 权限监听类
 */
class CameraPermissionListener(
    val fragment: ToolCameraFragment,
    val mode: Int
) : PermissionCallback2 {

    // Mode 0 opens the camera preview, any other mode picks one image from the system gallery
    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        when (mode) {
            0 -> {
                // A partial grant does nothing. The binding cast below throws if the fragment
                // holds a binding of another type.
                if (allGranted) {
                    (fragment.mDatabind as CustomFragmentToolCameraPageBinding).cameraView.open()
                }
            }
            else -> {
                if (allGranted) {
                    PictureSelector.create(fragment)
                        .openSystemGallery(SelectMimeType.ofImage())
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .forSystemResult(PictureResultListener(fragment))
                }
            }
        }
    }

    override fun onDenied(permissions: List<String>, allGranted: Boolean) {
        when (mode) {
            0 -> {
            }
            else -> {

            }
        }

    }

}
