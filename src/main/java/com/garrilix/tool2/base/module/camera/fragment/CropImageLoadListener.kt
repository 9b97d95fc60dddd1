/*
 * Handles uCrop image transform events for ToolImageCropFragment; only a load failure does
 * anything, showing a message within the fragment's lifecycle scope.
 */
package com.garrilix.tool2.base.module.camera.fragment

import androidx.lifecycle.lifecycleScope
import app.core.UtilHolder
import com.yalantis.ucrop.view.TransformImageView
import kotlinx.coroutines.launch

class CropImageLoadListener(val cropFragment: ToolImageCropFragment) :
    TransformImageView.TransformImageListener {

    override fun onLoadComplete() {
    }

    override fun onLoadFailure(e: Exception) {
        with(cropFragment) {
            lifecycleScope.launch {
                // runCatching covers requireContext, which throws once the fragment is detached.
                runCatching {
                    UtilHolder.show(requireContext(), "图片加载失败")
                }
            }
        }
    }

    override fun onRotate(currentAngle: Float) {
    }

    override fun onScale(currentScale: Float) {
    }

}
