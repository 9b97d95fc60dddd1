package com.garrilix.tool2

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.garrilix.common.network.HeldAtTheGate
import com.garrilix.tool2.base.module.magnifier.Tool2ScanActivity
import com.garrilix.tool2.base.module.magnifier.scanview.NormalScanView
import com.garrilix.tool2.databinding.Tool2ScanViewNormalBindingImpl
import com.garrilix.toolweblib.widget.JlWebView
import com.otaliastudios.cameraview.controls.Facing
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog

/** The magnifier the page opens (magnifier.openMagnifier) shows the back camera; its buttons zoom and switch the camera. */
@RunWith(RobolectricTestRunner::class)
class MagnifierTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The phone's back and front cameras (with the recording profile CameraView reads), then the page's call. */
    private fun openMagnifier(): Tool2ScanActivity {
        for ((id, facing) in listOf(0 to Camera.CameraInfo.CAMERA_FACING_BACK, 1 to Camera.CameraInfo.CAMERA_FACING_FRONT)) {
            ShadowCamera.addCameraInfo(id, Camera.CameraInfo().also { it.facing = facing })
            ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(
                30, CamcorderProfile.QUALITY_LOW, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 2_000_000, 30,
                640, 480, MediaRecorder.AudioEncoder.AAC, 96_000, 44_100, 1))
        }
        val home = openToolHome()
        home.findViewById<JlWebView>(R.id.web).call("magnifier.openMagnifier", """{"data":{}}""")
        shadowOf(Looper.getMainLooper()).idle()
        return Robolectric.buildActivity(Tool2ScanActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    /** The camera opens on CameraView's engine thread; its calls come back on the main looper. */
    private fun waitFor(done: () -> Boolean) { HeldAtTheGate.settle(5000, done); assertTrue(done()) }

    @Test
    fun magnifierOpensTheCameraZoomsAndSwitchesIt() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val view = openMagnifier().overView as NormalScanView
        // Once open, the overlay wires the zoom bar.
        waitFor { view.cameraView.cameraOptions != null }
        assertEquals(0, ShadowCamera.getLastOpenedCameraId())

        // The zoom-in button steps the zoom bar; the switch button reopens the camera on the front one.
        view.mBinding.fourthButton.performClick()
        assertEquals(1, view.mBinding.seekBar.progress)
        (view.mBinding as Tool2ScanViewNormalBindingImpl).mboundView2.performClick()
        waitFor { ShadowCamera.getLastOpenedCameraId() == 1 }
        assertEquals(Facing.FRONT, view.cameraView.facing)
    }

    /** Without the camera permission a tip asks for it; its button requests it and the camera opens once granted. */
    @Test
    fun withoutThePermissionTheTipAsksForIt() {
        val activity = openMagnifier()
        val view = activity.overView as NormalScanView
        val tip = ShadowDialog.getLatestDialog()
        assertTrue(tip.isShowing)
        tip.findViewById<View>(R.id.btnAuth).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), request.requestedPermissions)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitFor { view.cameraView.cameraOptions != null }
    }
}
