package com.garrilix.tool2

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.core.ToolSdkEntry
import com.garrilix.tool2.base.module.main.ToolTabWebActivity
import com.garrilix.tool2.base.module.privacyFolder2.SelectorSelectActivity
import com.garrilix.tool2.base.module.privacyFolder2.dialog.FolderDeleteHintDialog
import com.garrilix.tool2.base.module.privacyFolder2.dialog.ResourceImportSuccessDialog
import com.garrilix.tool2.base.module.privacyFolder2.picture.PicturePrivacyFolderActivity
import com.garrilix.tool2.base.module.privacyFolder2.video.Tool2VideoPreviewActivity
import com.garrilix.tool2.base.module.privacyFolder2.video.VideoPrivacyFolderActivity
import com.garrilix.tool2.databinding.Tool2ActivityPicturePrivacyFolder2BindingImpl
import com.garrilix.toolweblib.widget.JlWebView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/** The private photo folder v2 hides a gallery photo (copied in), on request deletes the original, and deletes a hidden photo. */
@RunWith(RobolectricTestRunner::class)
class PrivacyFolder2Test {

    /** The gallery: one photo whose file lies in the app's external files. */
    class Gallery : ContentProvider() {
        lateinit var photo: File
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE))
                .apply { if (photo.exists()) addRow(arrayOf<Any>(1L, photo.absolutePath, photo.name, "image/png")) }
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = if (photo.delete()) 1 else 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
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
    fun hidesPickedPhotoAndDeletesOriginal() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val photo = File(app.getExternalFilesDir(null), "beach.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        Robolectric.buildContentProvider(Gallery::class.java).create("media").get().photo = photo
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // No all-files access yet (it is given on its settings page below).
        ShadowEnvironment.addExternalDir("sdcard")
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ERRORED)

        val splash = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ToolSdkEntry.init(app)
        ToolSdkEntry.openMainPage(splash)
        val home = Robolectric.buildActivity(ToolTabWebActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        home.findViewById<JlWebView>(R.id.web).call("privacy.picturePrivacyPage2", """{"data":{}}""")
        idle()
        val folder = Robolectric.buildActivity(PicturePrivacyFolderActivity::class.java,
            shadowOf(home).nextStartedActivityForResult.intent).setup().get()

        // "add": the selector opens the gallery picker and the user picks the photo.
        folder.mDatabind.btnUpload.performClick()
        idle()
        val selectorRequest = shadowOf(folder).nextStartedActivityForResult
        assertEquals(SelectorSelectActivity::class.java.name, selectorRequest.intent.component?.className)
        val selector = Robolectric.buildActivity(SelectorSelectActivity::class.java, selectorRequest.intent).setup().get()
        val pick = shadowOf(selector).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(selector).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://media/external/images/media/1")))
        idleUntil { selector.isFinishing }
        val hidden = File(app.filesDir, "privacy/picture/beach.png")
        assertTrue(hidden.exists())

        // Back in the folder: the photo is listed and the import dialog offers to delete the original.
        shadowOf(folder).receiveResult(selectorRequest.intent, Activity.RESULT_OK, shadowOf(selector).resultIntent)
        idleUntil { folder.mAdapter.files.isNotEmpty() }
        assertEquals(listOf(hidden.absolutePath), folder.mAdapter.files.map { it.absolutePath })
        val dialog = ShadowDialog.getLatestDialog()
        val popup = (dialog.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0) as ResourceImportSuccessDialog
        popup.mDataBind.btnDelete.performClick()
        idle()
        // Deleting originals needs all-files access: its settings page opens, the user allows it and comes back.
        val settings = generateSequence { shadowOf(folder).nextStartedActivityForResult }
            .first { it.intent.action == Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION }
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(folder).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertFalse(photo.exists())
        assertTrue(hidden.exists())

        // Deleting a hidden photo: "edit", tap it, "delete", and confirm.
        folder.mDatabind.deleteButton.performClick()
        val grid = folder.mDatabind.recyclerView
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        grid.getChildAt(0).performClick()
        (folder.mDatabind as Tool2ActivityPicturePrivacyFolder2BindingImpl).tvDelete.performClick()
        idle()
        val ask = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as FolderDeleteHintDialog
        ask.mDatabind.tvDelete.performClick()
        idleUntil { folder.mAdapter.files.isEmpty() }
        assertFalse(hidden.exists())
    }

    /** The v2 video folder lists its videos and a tap opens the player with the file. */
    @Test
    fun videoFolderListsAndPlays() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val clip = File(app.filesDir, "privacy/video/dive.mp4")
        clip.parentFile!!.mkdirs()
        clip.writeBytes(byteArrayOf(0, 0, 0, 24))
        val splash = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ToolSdkEntry.init(app)
        ToolSdkEntry.openMainPage(splash)
        val home = Robolectric.buildActivity(ToolTabWebActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        home.findViewById<JlWebView>(R.id.web).call("privacy.videoPrivacyPage2", """{"data":{}}""")
        idle()
        val folder = Robolectric.buildActivity(VideoPrivacyFolderActivity::class.java,
            shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        idleUntil { folder.mAdapter.items.isNotEmpty() }
        assertEquals(listOf(clip.absolutePath), folder.mAdapter.items.map { it.file.absolutePath })
        val grid = folder.mDatabind.recyclerView
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        grid.getChildAt(0).performClick()
        val play = shadowOf(folder).nextStartedActivity
        assertEquals(Tool2VideoPreviewActivity::class.java.name, play.component?.className)
        assertEquals(clip, play.getSerializableExtra("videoFile"))
    }
}
