/*
 * Provides the magnifier's camera view on top of BaseScanViewImpl. It inflates its layout, uses
 * the container as the crop overlay, and attaches a zoom seek bar once the camera opens.
 * takePhoto() checks the camera permission. If it is granted, it takes a snapshot. Otherwise,
 * showPermissionDialog() shows a tip dialog whose confirm action calls requestCameraPermission()
 * to set up a CAMERA permission request. Image files that finish successfully open directly in
 * PhotoViewActivity. compress() passes files through unchanged.
 */
package com.garrilix.tool2.base.module.magnifier.scanview

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.otaliastudios.cameraview.CameraOptions
import app.core.PermissionDialogController
import app.core.PermissionHelper
import app.core.PermissionRequest
import app.core.PermissionCallback3
import app.core.PopupConfigurator
import app.core.ScanSeekListener
import app.core.ScanViewHolder
import com.garrilix.tool2.base.module.magnifier.base.BaseScanViewImpl
import com.garrilix.tool2.base.module.magnifier.dialog.PermissionTipDialog
import com.garrilix.tool2.base.module.magnifier.photo.PhotoViewActivity
import com.garrilix.tool2.databinding.Tool2ScanViewNormalBinding
import java.io.File

@Keep
class NormalScanView(activity: AppCompatActivity) : BaseScanViewImpl(activity) {
    override val TAG = "NormalScanView"
    lateinit var mBinding: Tool2ScanViewNormalBinding
    lateinit var mResultBackLauncher: ActivityResultLauncher<Intent>
    /**
     * This stays null until onCreateView runs, so cropOverlay reports null before then.
     */
    var mCropOverlay: View? = null

    override fun compress(file: File, success: (File) -> Unit, error: (Throwable?) -> Unit) {
        // No compression is done. success gets the same File at once, and error is never called.
        success(file)
    }

    override fun onCreateView(): View {
        mBinding = Tool2ScanViewNormalBinding.inflate(activity.layoutInflater)
        mBinding.viewModel = ScanViewHolder(this)
        mCropOverlay = mBinding.container
        // AndroidX only allows registerForActivityResult before the activity reaches STARTED, so
        // onCreateView must run early in the activity's life. The result callback ignores whatever
        // comes back.
        mResultBackLauncher =
            activity.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                ActivityResultCallback { _: ActivityResult? ->
                })
        return mBinding.root
    }

    override val cropOverlay: View?
        get() = mCropOverlay

    override fun onCameraOpened(options: CameraOptions) {
        setupSeekBar()
    }

    override fun onDestroy() {

    }

    override fun handlerImageFileComplete(isSuccess: Boolean, file: File?) {
        // Failures and null files are ignored, so no screen opens in those cases.
        if (isSuccess && file != null) {
            PhotoViewActivity.start(activity, file.absolutePath)
            // A zero transition right after start() suppresses the opening animation of
            // PhotoViewActivity.
            activity.overridePendingTransition(0, 0)
        }

    }

    fun setupSeekBar() {
        // The base class's getMaxZoom runs before the seek bar listener is attached.
        getMaxZoom()
        mBinding.seekBar.setOnSeekBarChangeListener(
            ScanSeekListener(
                this
            )
        )
    }

    override fun requestCameraPermission(isJumpSettingPage: Boolean) {
        // The message is built with the bracketed "【相机】" part colored #0060FE by a span that
        // covers the whole bracketed string.
        val permissionText = SpannableStringBuilder().apply {
            append("需要您开启并授权使用").append(
                SpannableString("【相机】").apply {
                    setSpan(
                        ForegroundColorSpan(Color.parseColor("#0060FE")),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            ).append("权限用于放大镜功能")
        }

        PermissionRequest(activity).apply {
            addPermission(Manifest.permission.CAMERA)
            // toString() hands over plain text, so the color span does not travel with it.
            dialogController = PermissionDialogController(permissionText.toString(), 1)
            // The callback receives this view and isJumpSettingPage, so the permission result can
            // lead back into this class.
            setCallback(PermissionCallback3(1, this@NormalScanView, isJumpSettingPage))
        }
    }

    override fun showPermissionDialog(isJumpSettingPage: Boolean) {
        // The tip dialog appears only while CAMERA is missing. If the permission is already
        // granted, this method does nothing.
        if (!PermissionHelper.hasAllPermissions(activity, arrayListOf(Manifest.permission.CAMERA))) {
            val dialog = PermissionTipDialog(activity, {
                // The request is set up before the dialog is dismissed.
                requestCameraPermission(isJumpSettingPage)
                it.dismiss()
            })
            PopupConfigurator(activity).applyTo(dialog)
            dialog.show()
        }
    }

    /**
     * 拍照
     */
    fun takePhoto() {
        //同意了授权，可以直接调用相机
        val isGranted = ContextCompat.checkSelfPermission(
            activity, android.Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        // When permission is missing, showPermissionDialog(true) runs, asking that the permission
        // flow may send the user to the settings page.
        if (isGranted) {
            val cameraView = cameraView
            cameraView.takePictureSnapshot()
        } else {
            //未同意授权，开启授权弹框
            showPermissionDialog(true)
        }
    }
}
