/*
 * Base class for a camera screen: subclasses supply permission requests and dialogs, view
 * creation, teardown and callbacks for an opened camera, a captured picture and a gallery pick.
 * bindCameraView stores the CameraView and then shows the permission dialog; turnFacing,
 * turnFlash, getMaxZoom and setZoom all read that lateinit view, so they need bindCameraView to
 * have run first. One permission popup is built lazily, reused on later calls with only its
 * message replaced, and hidden by dismissPopupWindow. openGallery starts an image picker whose
 * permission text and result both go to MultiCallbackAdapter instances bound to this helper.
 */
package app.core

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.tool2.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.engine.Camera1Engine
import com.otaliastudios.cameraview.engine.Camera2Engine
import com.otaliastudios.cameraview.engine.CameraEngine

abstract class CameraPermissionHelper(
    val activity: AppCompatActivity
) {
    /**
     * Null until the first showPopupWindow call builds it; dismissPopupWindow tolerates the null.
     */
    private var mPermissionPopup: PopupWindow? = null
    /**
     * Reading this before bindCameraView throws UninitializedPropertyAccessException.
     */
    lateinit var cameraView: CameraView

    open val TAG = "~"

    var permissionHandler: Handler? = null

    abstract fun requestCameraPermission(retry: Boolean = false)

    abstract fun showPermissionDialog(retry: Boolean = false)

    abstract fun onCameraOpened(options: CameraOptions)

    abstract fun onCreateView(): View

    abstract fun onDestroy()


    open fun bindCameraView(cameraView: CameraView) {
        // Assigned before the dialog is shown, so subclass code reached from showPermissionDialog
        // already sees it initialised.
        this.cameraView = cameraView
        showPermissionDialog()
    }

    abstract fun onCameraPicture(pic: PictureResult)

    abstract fun onGralleryPictrue(localMedia: LocalMedia)

    open fun turnFacing() {
        // Only BACK and FRONT swap; any other facing value is left unchanged.
        when (cameraView.facing) {
            Facing.BACK -> cameraView.facing = Facing.FRONT
            Facing.FRONT -> cameraView.facing = Facing.BACK
            else -> {}
        }
    }

    open fun turnFlash() {
        // Any mode other than TORCH, such as OFF or AUTO, switches to TORCH, so repeated calls
        // alternate TORCH and OFF.
        when (cameraView.flash) {
            Flash.TORCH -> cameraView.flash = Flash.OFF
            else -> cameraView.flash = Flash.TORCH
        }
    }

    /**
     * Reads the engine's camera objects via reflection to find the max zoom.
     */
    fun getMaxZoom(): Float {
        // Reads the CameraView's private engine field by name, so getDeclaredField throws
        // NoSuchFieldException if the library's field is named differently; the cast throws if the
        // field holds no CameraEngine.
        val fieldMCameraEngine = cameraView.javaClass.getDeclaredField("mCameraEngine")
        fieldMCameraEngine.isAccessible = true
        val mCameraEngine = fieldMCameraEngine.get(cameraView)
        val cameraEngine = mCameraEngine as CameraEngine
        when (cameraEngine) {
            is Camera1Engine -> {
                // The legacy Camera's maxZoom is the highest zoom index of that API, returned here
                // as a Float; the cast throws if the engine holds no Camera yet.
                val fieldCamera = Camera1Engine::class.java.getDeclaredField("mCamera")
                fieldCamera.isAccessible = true
                val camera = fieldCamera.get(cameraEngine)
                val camera1 = camera as Camera
                val parameters = camera1.parameters
                return parameters.maxZoom.toFloat()
            }

            is Camera2Engine -> {
                // Uses the maximum digital zoom ratio from the Camera2 characteristics, falling
                // back to 2f when that key yields null.
                val fieldCharacteristics = Camera2Engine::class.java.getDeclaredField("mCameraCharacteristics")
                fieldCharacteristics.isAccessible = true
                val characteristics = fieldCharacteristics.get(cameraEngine)
                val cameraCharacteristics = characteristics as CameraCharacteristics
                return cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)
                    ?: 2f
            }
        }
        // Engines of any other type also get 2f.
        return 2f
    }

    fun setZoom(zoom: Float) {
        val cameraOptions = cameraView.cameraOptions
        // cameraOptions stays null until the camera has opened, so zoom requests made earlier, or
        // on devices without zoom, are dropped without error.
        if (cameraOptions != null && cameraOptions.isZoomSupported) {
            cameraView.zoom = zoom
        }
    }

    internal fun dismissPopupWindow() {
        // Does nothing if the popup was never built or is already hidden.
        if (mPermissionPopup != null && mPermissionPopup!!.isShowing) {
            mPermissionPopup?.dismiss()
        }
    }

    internal fun showPopupWindow(activity: Activity, decorView: ViewGroup, message: String) {
        // Only the first call's activity is used to build the popup; later calls reuse it and only
        // set the message text.
        if (mPermissionPopup == null) {
            val view = LayoutInflater.from(activity)
                .inflate(R.layout.tool2_window_permissions_tips, decorView, false)
            mPermissionPopup = PopupWindow(activity)
            mPermissionPopup!!.contentView = view
            mPermissionPopup!!.width = ViewGroup.LayoutParams.MATCH_PARENT
            mPermissionPopup!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mPermissionPopup!!.animationStyle = android.R.style.Animation_Dialog
            mPermissionPopup!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            mPermissionPopup!!.isTouchable = true
            // The transparent background together with outside touch lets a tap outside the popup
            // dismiss it.
            mPermissionPopup!!.isOutsideTouchable = true
        }
        mPermissionPopup!!.contentView
            .findViewById<TextView>(R.id.tv_permission_description_message).text = message
        // Shown at the top of decorView with no offset, spanning its full width.
        mPermissionPopup!!.showAtLocation(decorView, Gravity.TOP, 0, 0)
    }

    /**
     * 打开相册
     */
    open fun openGallery() {
        // Two separate MultiCallbackAdapter instances are created with the same arguments, one for
        // the permission description and one for the pick result.
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setSelectionMode(1)
            .setImageEngine(ApkChannelUtil.engine)
            .isDisplayCamera(false)
            .isPreviewImage(false)
            .setPermissionDescriptionListener(
                MultiCallbackAdapter(
                    this,
                    1
                )
            )
            .forResult(MultiCallbackAdapter(this, 1))
    }
}
