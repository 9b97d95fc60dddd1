/*
 * Image crop page. It reads image_path from the host activity's intent and sets up
 * GestureCropImageView for scaling and rotation. It posts CropFragmentRunnable twice, for the crop
 * view and the overlay. The overlay gets free-form cropping, no grid and 5 dp padding, and the
 * image is loaded with a new destination file in the external cache. Synchronous load errors show
 * a message unless the activity is closing, while asynchronous ones go to CropImageLoadListener.
 * Upload results from the view model are handled by SwitchObserver.
 */
package com.garrilix.tool2.base.module.camera.fragment

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import app.core.CropFragmentRunnable
import app.core.DiagnosticStats
import app.core.SwitchObserver
import app.core.ImageCropHandler
import app.core.UtilHolder
import com.garrilix.custom.camera.viewmodel.ToolImageCropViewModel
import com.garrilix.tool2.databinding.CustomFragmentToolImageCropBinding
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.UCropView
import java.io.File
import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment

class ToolImageCropFragment :
    BaseVmDbFragment<ToolImageCropViewModel, CustomFragmentToolImageCropBinding>() {

    val logTag = "ToolImageCropFragment"

    override fun initView(savedInstanceState: Bundle?) {

        mDatabind.setHandler(ImageCropHandler(this))

        // Null when there is no activity or no extra; File(null) then throws, and runCatching
        // below reports it as a load failure.
        imagePath = activity?.intent?.getStringExtra("image_path")

        DiagnosticStats.record(requireActivity())

        cropImageView.apply {
            isScaleEnabled = true
            isRotateEnabled = true
            targetAspectRatio = 0f
            setPadding(0, 0, 0, 0)
        }

        // Posting defers the runnable until this setup has finished and the view is attached.
        uCropView
            .post(
                CropFragmentRunnable(
                    this,
                    0
                )
            )

        overlayView.apply {
            freestyleCropMode = OverlayView.FREESTYLE_CROP_MODE_ENABLE // 自由裁剪模式
            setShowCropGrid(false) // 隐藏默认网格线
            setPadding(
                DiagnosticStats.dpToPx(this@ToolImageCropFragment.context, 5f),
                DiagnosticStats.dpToPx(this@ToolImageCropFragment.context, 5f),
                DiagnosticStats.dpToPx(this@ToolImageCropFragment.context, 5f),
                DiagnosticStats.dpToPx(this@ToolImageCropFragment.context, 5f)
            ) // 设置内边距
        }

        overlayView
            .post(CropFragmentRunnable(this, 1))

        runCatching {
            // The current time in milliseconds makes each crop target a separate file name.
            val destinationUri =
                Uri.fromFile(File(requireActivity().externalCacheDir, "destination_${System.currentTimeMillis()}.jpg"))
            cropImageView.apply {
                targetAspectRatio = 0f
                setImageToWrapCropBounds(false)
                // Load errors reported later by the view go to this listener, not to the onFailure
                // block below.
                setTransformImageListener(CropImageLoadListener(this@ToolImageCropFragment))

                setImageUri(Uri.fromFile(File(imagePath)), destinationUri) // 设置图片
            }
        }.onFailure {
            if (activity?.isFinishing == true || activity?.isDestroyed == true) {
                // onFailure takes an inline lambda, so this return leaves initView itself.
                return
            }
            UtilHolder.show(requireActivity(), "图片加载失败")
        }
    }

    override fun createObserver() {
        // Each uploadResult value is handed to SwitchObserver together with this fragment.
        mViewModel.uploadResult.observe(this, SwitchObserver(this, 3))
    }

    override fun showLoading(msg: String) {
    }

    override fun dismissLoading() {
    }


    /**
     * 裁剪视图
     */
    val uCropView: UCropView get() = mDatabind.cropView

    /**
     * 裁剪框覆盖层
     */
    val overlayView: OverlayView get() = uCropView.overlayView

    /**
     * 裁剪视图图片
     */
    val cropImageView: GestureCropImageView get() = uCropView.cropImageView

    /**
     * Null until initView reads it from the intent.
     */
    var imagePath: String? = null

    val handler = Handler()

    companion object {
        const val INITIAL_VALUE = 0
    }
}
