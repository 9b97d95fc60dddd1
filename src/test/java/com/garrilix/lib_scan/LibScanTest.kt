package com.garrilix.lib_scan

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Camera
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.garrilix.lib_scan.databinding.LibscanViewDefaultScanViewBinding
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera

/** The scan screen shows the page's scan modes as tabs; a tap picks one; a gallery picture is compressed and its path handed back with the mode. */
@RunWith(RobolectricTestRunner::class)
class LibScanTest {

    @Test
    fun tabPicksModeAndGalleryPictureIsReturned() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val intent = Intent(app, LibScanActivity::class.java).putExtra("scanType", 1)
            .putExtra("scanOption", """{"subTypes":[{"type":1,"name":"文字"},{"type":5,"name":"翻译"}]}""")
        val activity = Robolectric.buildActivity(LibScanActivity::class.java, intent).setup().get()
        val overlay = DataBindingUtil.getBinding<LibscanViewDefaultScanViewBinding>(activity.mDataBinding.scanContainer.getChildAt(0))!!
        assertTrue(findText(overlay.bottomIndicator, "文字")!!.isSelected)
        val translate = findText(overlay.bottomIndicator, "翻译")!!
        translate.performClick()
        assertTrue(translate.isSelected)
        assertFalse(findText(overlay.bottomIndicator, "文字")!!.isSelected)

        assertEquals(Intent.ACTION_GET_CONTENT, pickFromGallery(app, activity, overlay).action)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals(5, result.getIntExtra("scanType", -1))
        assertTrue(File(result.getStringExtra("scanPath")!!).length() > 0)
    }

    @Test
    fun galleryPictureIsCancelledWhenTheCompressCacheCannotBeMade() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        // A plain file holds the compressor's cache folder name, so the folder cannot be made.
        File(app.externalCacheDir, "luban_disk_cache").writeText("")
        val intent = Intent(app, LibScanActivity::class.java).putExtra("scanType", 1)
            .putExtra("scanOption", """{"subTypes":[{"type":1,"name":"文字"}]}""")
        val activity = Robolectric.buildActivity(LibScanActivity::class.java, intent).setup().get()
        val overlay = DataBindingUtil.getBinding<LibscanViewDefaultScanViewBinding>(activity.mDataBinding.scanContainer.getChildAt(0))!!

        pickFromGallery(app, activity, overlay)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    /** Taps the gallery button, answers the picker with a small PNG and waits for the page to finish; gives the picker's intent. */
    private fun pickFromGallery(app: Application, activity: LibScanActivity, overlay: LibscanViewDefaultScanViewBinding): Intent {
        overlay.galleryButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        val png = File(app.cacheDir, "page.png")
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        // The compressor works on a background executor and answers on the main looper.
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) break
            Thread.sleep(20)
        }
        return picker.intent
    }

    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
