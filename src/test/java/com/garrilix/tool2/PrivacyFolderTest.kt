package com.garrilix.tool2

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.core.ToolSdkEntry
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
import org.robolectric.annotation.Config

/** T8: the page opens the private photo folder, which lists the stored pictures; in edit mode a tap selects one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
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

        folder.setEditMode(true)
        idle()
        val grid = folder.mDatabind.rlv
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        grid.getChildAt(0).performClick()
        assertTrue(folder.getAdapter().selectedPaths.contains(stored.absolutePath))
    }
}
