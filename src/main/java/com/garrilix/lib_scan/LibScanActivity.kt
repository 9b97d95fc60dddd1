/*
 * Runs a camera screen whose on-screen controls come from a swappable LibScanView overlay, chosen
 * by an intent extra or defaulting to LibScanIndicatorViewImpl. onCreate builds the overlay
 * reflectively, binds it to the CameraView and adds its view to the container. It then ties the
 * camera to this activity's lifecycle and asks for camera permission. Pictures the camera reports
 * come back through cameraStateListener to the overlay's onCameraPicture.
 */
package com.garrilix.lib_scan

import app.core.ScanLauncher2
import android.Manifest.permission.CAMERA
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.core.PermissionPopupHelper
import app.core.PermissionRequest
import app.core.ErrorReporter.setLightStatusBarLegacy
import com.garrilix.lib_scan.databinding.LibscanActivityScanBinding
import com.garrilix.lib_scan.impl.LibScanIndicatorViewImpl
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash

class LibScanActivity : AppCompatActivity() {
    val TAG = "LibScanActivity"


    /**
     * Only onPictureTaken does work; the other callbacks just log, all at error level.
     */
    private val cameraStateListener = object : CameraListener() {
        override fun onCameraOpened(options: CameraOptions) {
            Log.e(TAG, "cameraStateListener:onCameraOpened:")
        }
        override fun onCameraClosed() {
            Log.e(TAG, "cameraStateListener:onCameraClosed:")
        }

        override fun onCameraError(exception: CameraException) {
            Log.e(TAG, "cameraStateListener:onCameraError:")
        }

        // The snapshot the overlay's shutter takes goes to the overlay.
        override fun onPictureTaken(result: PictureResult) {
            overView.onCameraPicture(result)
        }
    }


    /**
     * Assigned in onCreate before the listener is registered, so onPictureTaken always finds it
     * set.
     */
    lateinit var overView: LibScanView
    val mDataBinding by lazy {
        LibscanActivityScanBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mDataBinding.root)
        setLightStatusBarLegacy(this)
        //UI类构造，可以传递任意一个继承LibScanView的类来替换指示器UI
        val clazz = intent.getSerializableExtra("overViewClass")?.let { it as? Class<*> }?: LibScanIndicatorViewImpl::class.java
        // The class must declare a constructor whose single parameter type is exactly
        // AppCompatActivity; a constructor taking LibScanActivity is not matched, and
        // getDeclaredConstructor throws NoSuchMethodException.
        val constructor = clazz.getDeclaredConstructor(AppCompatActivity::class.java)
        // Throws ClassCastException if the chosen class does not extend LibScanView.
        overView = constructor.newInstance(this) as LibScanView
        // Binding comes before onCreateView, so cameraView is already set while the overlay builds
        // its view.
        overView.bindCameraView(mDataBinding.cameraView)
        mDataBinding.scanContainer.addView(overView.onCreateView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        with(mDataBinding.cameraView){
            // CameraView then opens and closes the camera with this activity's lifecycle, so there
            // are no explicit open or close calls here.
            setLifecycleOwner(this@LibScanActivity)
            addCameraListener(cameraStateListener)
        }
        //申请相机权限
        PermissionRequest(this).apply {
            addPermission(CAMERA)
            interceptor = PermissionPopupHelper()
        }.request {
            // 成功：拿到全部授权
            onSuccess {
                // Applies back facing and flash off only when the result map holds exactly one
                // entry, CAMERA mapped to true; a map with any extra key skips this.
                if(it.size == 1 && it.containsKey(CAMERA) && it[CAMERA] == true){
                    mDataBinding.cameraView.facing = Facing.BACK
                    mDataBinding.cameraView.flash = Flash.OFF
                }
            }
        }

    }

    companion object : ScanLauncher2()
}
