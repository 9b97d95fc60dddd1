package com.garrilix.tool2

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.provider.MediaStore
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.core.OssConfig
import app.core.ToolSdkEntry
import com.garrilix.tool2.base.module.BaseReplaceFragmentActivity
import com.garrilix.tool2.base.module.camera.fragment.ToolCameraFragment
import com.garrilix.tool2.base.module.camera.fragment.ToolImageCropFragment
import com.garrilix.tool2.base.module.camera.util.ToolOssUtils
import com.garrilix.tool2.base.module.main.ToolTabWebActivity
import com.garrilix.tool2.base.module.web.jsinterface.ToolScanJsInterface
import com.garrilix.toolweblib.widget.JlWebView
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The page's camera page takes a gallery photo, the user crops it, and the page gets the uploaded picture's address. */
@RunWith(RobolectricTestRunner::class)
class PhotoCropUploadTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    // The OSS side on this machine: the auth URL answers the bucket and its endpoint, the bucket takes the PUT.
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val uploads = ConcurrentHashMap<String, ByteArray>()

    /** The gallery: one photo. */
    class Gallery : ContentProvider() {
        lateinit var photo: File
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE))
                .apply { addRow(arrayOf<Any>(7L, photo.absolutePath, photo.name, "image/png")) }
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @After
    fun stop() {
        server.stop(0)
        ToolOssUtils.ossClient = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 250) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun galleryPhotoCroppedAndUploaded() {
        val base = "http://127.0.0.1:${server.address.port}"
        server.createContext("/sts") { ex ->
            val body = """{"StatusCode":200,"bucket":"tools","region":"$base","AccessKeyId":"k","AccessKeySecret":"s","SecurityToken":"t","Expiration":"2099-01-01T00:00:00Z"}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        server.createContext("/tools/") { ex ->
            uploads[ex.requestURI.path] = ex.requestBody.readBytes()
            ex.sendResponseHeaders(200, -1); ex.close()
        }
        server.start()

        val photo = File(app.cacheDir, "card.png")
        photo.outputStream().use { Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        Robolectric.buildContentProvider(Gallery::class.java).create("media").get().photo = photo
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

        val splash = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ToolSdkEntry.init(app)
        ToolSdkEntry.openMainPage(splash)
        val home = Robolectric.buildActivity(ToolTabWebActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val web = home.findViewById<JlWebView>(R.id.web)
        // The OSS settings (openMainPage leaves them empty: nothing in the app config names them).
        OssConfig.authUrl = "$base/sts"
        OssConfig.localDir = "https://cdn.example/tools"
        (shadowOf(web).getJavascriptInterface("scan") as ToolScanJsInterface).go2CameraPage()
        idle()

        // The camera page: "album" picks the photo from the gallery.
        val cameraPage = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val camera = cameraPage.supportFragmentManager.fragments.filterIsInstance<ToolCameraFragment>().single()
        camera.mDatabind.titleText.performClick() // the "album" text (its binding field keeps the decompiled name)
        idle()
        val pick = shadowOf(cameraPage).nextStartedActivityForResult
        shadowOf(cameraPage).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
        var crop: Intent? = null
        idleUntil { crop = shadowOf(cameraPage).nextStartedActivityForResult?.intent?.takeIf { it.hasExtra("image_path") } ?: crop; crop != null }

        // The crop page: confirming uploads the framed part.
        val cropPage = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, crop).setup().get()
        val cropper = cropPage.supportFragmentManager.fragments.filterIsInstance<ToolImageCropFragment>().single()
        idle()
        cropper.mDatabind.confirmButton.performClick()
        idleUntil { shadowOf(web).lastLoadedUrl?.startsWith("javascript:imageCropSuccess(") == true }

        assertEquals(1, uploads.size)
        val key = uploads.keys.single().removePrefix("/tools/")
        assertEquals("javascript:imageCropSuccess(\"https://cdn.example/tools/$key\")", shadowOf(web).lastLoadedUrl)
        assertTrue(uploads.values.single().isNotEmpty())
    }
}
