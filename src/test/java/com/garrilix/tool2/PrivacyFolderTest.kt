package com.garrilix.tool2

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.tool2.base.module.privacy_player.privacyFolder.video.Tool2VideoPreviewActivity
import com.garrilix.tool2.base.module.privacy_player.privacyFolder.video.VideoPrivacyFolderActivity
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import com.garrilix.lib_photo_select.ui.ToolLibPhotoSelectActivity
import android.graphics.Bitmap
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.core.ToolSdkEntry
import com.garrilix.tool2.base.module.BaseReplaceFragmentActivity
import com.garrilix.tool2.base.module.main.ToolTabWebActivity
import com.garrilix.tool2.base.module.privacy_player.privacyFolder.picture.PicturePrivacyFolderActivity
import com.garrilix.toolweblib.widget.JlWebView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The page opens the private photo folder, which lists the stored pictures; a tap previews one, in edit mode a tap selects it. */
@RunWith(RobolectricTestRunner::class)
class PrivacyFolderTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun photoFolderListsStoredPicturesAndSelectsInEditMode() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val stored = File(app.filesDir, "privacy/picture/a.png")
        stored.parentFile!!.mkdirs()
        stored.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The splash screen opens the tool page from an activity.
        val splash = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ToolSdkEntry.init(app)
        ToolSdkEntry.openMainPage(splash)
        val home = Robolectric.buildActivity(ToolTabWebActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        home.findViewById<JlWebView>(R.id.web).call("privacy.picturePrivacyPage", """{"data":{"title":"私密相册"}}""")
        idle()
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(PicturePrivacyFolderActivity::class.java.name, request.intent.component?.className)

        val folder = Robolectric.buildActivity(PicturePrivacyFolderActivity::class.java, request.intent).setup().get()
        // The folder is read on an IO thread and handed back to the main thread.
        for (i in 0 until 250) {
            idle()
            if (folder.getAdapter().items.isNotEmpty()) break
            Thread.sleep(20)
        }
        assertEquals(listOf(stored.absolutePath), folder.getAdapter().items.map { it.absolutePath })
        assertEquals("私密相册", folder.findViewById<TextView>(R.id.tvTitle).text.toString())

        val grid = folder.mDatabind.rlv
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        grid.getChildAt(0).performClick()
        val preview = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(folder).nextStartedActivity).setup().get()
        assertEquals("1/1", preview.findViewById<TextView>(R.id.title_tv).text.toString())

        folder.setEditMode(true)
        idle()
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        grid.getChildAt(0).performClick()
        assertTrue(folder.getAdapter().selectedPaths.contains(stored.absolutePath))
    }

    /** The gallery: one photo. */
    class Gallery : ContentProvider() {
        lateinit var photo: File
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE))
                .apply { addRow(arrayOf<Any>(5L, photo.absolutePath, photo.name, "image/png", photo.length())) }
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** The folder's "add" opens the photo picker on the gallery; the picked photo is copied into the folder, which lists it. */
    @Test
    fun hidesPhotoPickedFromGallery() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val photo = File(app.getExternalFilesDir(null), "walk.png")
        photo.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        Robolectric.buildContentProvider(Gallery::class.java).create("media").get().photo = photo
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE)

        val splash = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ToolSdkEntry.init(app)
        ToolSdkEntry.openMainPage(splash)
        val home = Robolectric.buildActivity(ToolTabWebActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        home.findViewById<JlWebView>(R.id.web).call("privacy.picturePrivacyPage", """{"data":{"title":"私密相册"}}""")
        idle()
        val folder = Robolectric.buildActivity(PicturePrivacyFolderActivity::class.java,
            shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        folder.mDatabind.btnUpload.performClick()
        idle()
        var pickerIntent: Intent? = null
        for (i in 0 until 5) {
            pickerIntent = shadowOf(folder).nextStartedActivityForResult?.intent ?: break
            if (pickerIntent.component?.className == ToolLibPhotoSelectActivity::class.java.name) break
        }
        assertEquals(ToolLibPhotoSelectActivity::class.java.name, pickerIntent!!.component?.className)
        val picker = Robolectric.buildActivity(ToolLibPhotoSelectActivity::class.java, pickerIntent).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.recycler)
        for (i in 0 until 250) {
            idle()
            if ((grid.adapter?.itemCount ?: 0) > 0) break
            Thread.sleep(20)
        }
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        grid.getChildAt(0).performClick()
        picker.findViewById<TextView>(R.id.ensure_tv).performClick()
        val hidden = File(app.filesDir, "privacy/picture/walk.png")
        for (i in 0 until 250) {
            idle()
            if (picker.isFinishing) break
            Thread.sleep(20)
        }
        assertTrue(hidden.exists())
        shadowOf(folder).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        for (i in 0 until 250) {
            idle()
            if (folder.getAdapter().items.isNotEmpty()) break
            Thread.sleep(20)
        }
        assertEquals(listOf(hidden.absolutePath), folder.getAdapter().items.map { it.absolutePath })
    }

    /** The private video folder lists its videos; a tap plays one, and a selected one is deleted after the confirm dialog. */
    @Test
    fun videoFolderPlaysAndDeletes() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val clip = File(app.filesDir, "privacy/video/trip.mp4")
        clip.parentFile!!.mkdirs()
        clip.writeBytes(byteArrayOf(0, 0, 0, 24))

        val splash = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ToolSdkEntry.init(app)
        ToolSdkEntry.openMainPage(splash)
        val home = Robolectric.buildActivity(ToolTabWebActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        home.findViewById<JlWebView>(R.id.web).call("privacy.videoPrivacyPage", """{"data":{"title":"私密视频"}}""")
        idle()
        val folder = Robolectric.buildActivity(VideoPrivacyFolderActivity::class.java,
            shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        for (i in 0 until 250) {
            idle()
            if (folder.getAdapter().items.isNotEmpty()) break
            Thread.sleep(20)
        }
        assertEquals(listOf(clip.absolutePath), folder.getAdapter().items.map { it.file.absolutePath })
        val grid = folder.mDatabind.recyclerView
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        grid.getChildAt(0).performClick()
        val play = shadowOf(folder).nextStartedActivity
        assertEquals(Tool2VideoPreviewActivity::class.java.name, play.component?.className)
        assertEquals(clip, play.getSerializableExtra("videoFile"))

        folder.setEditMode(true)
        idle()
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        grid.getChildAt(0).performClick()
        findText(folder.window.decorView, "删除")!!.performClick()
        idle()
        findText(ShadowDialog.getLatestDialog().window!!.decorView, "删除")!!.performClick()
        for (i in 0 until 250) {
            idle()
            if (folder.getAdapter().items.isEmpty()) break
            Thread.sleep(20)
        }
        assertFalse(clip.exists())
        assertTrue(folder.getAdapter().items.isEmpty())
    }

    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.isShown && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
