/*
 * Hosts a camera screen whose overlay behaviour comes from a CameraPermissionHelper class picked
 * at runtime from the intent. onCreate inflates the layout, ties the camera view to this
 * activity's lifecycle and registers the listener. It then builds the overlay reflectively, binds
 * it to the camera view and adds its view on top. Camera-open and picture events and onDestroy are
 * all forwarded to that overlay.
 */
package com.garrilix.tool2.base.module.magnifier

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import app.core.CameraPermissionHelper
import app.core.DiagnosticStats
import app.core.ScanLauncher

import com.garrilix.tool2.base.module.magnifier.scanview.NormalScanView
import com.garrilix.tool2.databinding.Tool2ScanActivityScanBinding
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult

/**
 * 放大镜主界面
 */
class Tool2ScanActivity: AppCompatActivity() {


    companion object Companion : ScanLauncher<Tool2ScanActivity>(Tool2ScanActivity::class.java)

    private val logTag = "LibScanActivity"
    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    private val mDataBinding by lazy { Tool2ScanActivityScanBinding.inflate(layoutInflater) }

    /**
     * Set in onCreate; as a lateinit, any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var overView: CameraPermissionHelper

    /**
     * Registered on the camera view in onCreate; it forwards camera events to overView.
     */
    private val cameraListener = object : com.otaliastudios.cameraview.CameraListener() {

        override fun onCameraOpened(options: CameraOptions) {
            Log.i(logTag, "onCameraOpened:  ${options.toString()}")
            super.onCameraOpened(options)
            overView.onCameraOpened(options)
        }

        override fun onPictureTaken(result: PictureResult) {
            overView.onCameraPicture(result)
        }

        override fun onVideoTaken(result: VideoResult) {
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mDataBinding.root)
        DiagnosticStats.configureStatusBar(this)

        val cameraView = mDataBinding.cameraView
        cameraView.setLifecycleOwner(this)
        cameraView.addCameraListener(cameraListener)

        // The extra must be a serialized Class object; if it is missing or not a Class,
        // NormalScanView is used.
        val overViewClass = intent.getSerializableExtra("overViewClass") as? Class<*> ?: NormalScanView::class.java
        // The chosen class needs a public constructor taking exactly AppCompatActivity and must be
        // a CameraPermissionHelper, or reflection or the cast throws and onCreate fails.
        overView = overViewClass.getDeclaredConstructor(AppCompatActivity::class.java).newInstance(this) as CameraPermissionHelper
        val cameraView2 = mDataBinding.cameraView
        overView.bindCameraView(cameraView2)
        val overLay = mDataBinding.overlayView
        // -1 for both sizes is MATCH_PARENT, so the overlay fills overlayView.
        overLay.addView(overView.onCreateView(), -1, -1)

    }


    override fun onDestroy() {
        super.onDestroy()
        // Lets the overlay release its own resources once the activity is destroyed.
        overView.onDestroy()
    }


}
