package com.garrilix.lib_wallpaper2

import android.app.Activity
import android.app.Application
import android.app.WallpaperManager
import android.content.ComponentName
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.core.ToolSdkEntry
import com.garrilix.tool2.base.module.main.ToolTabWebActivity
import com.garrilix.toolweblib.widget.JlWebView
import org.json.JSONObject
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import app.core.GLWallpaperEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The live wallpaper plays the video that was applied, muted and looping, while it is visible. */
@RunWith(RobolectricTestRunner::class)
class VideoWallpaperTest {

    private val holder = object : SurfaceHolder {
        private val videoSurface = Surface(SurfaceTexture(0))
        override fun getSurface() = videoSurface
        override fun addCallback(callback: SurfaceHolder.Callback?) {}
        override fun removeCallback(callback: SurfaceHolder.Callback?) {}
        override fun isCreating() = false
        override fun setType(type: Int) {}
        override fun setFixedSize(width: Int, height: Int) {}
        override fun setSizeFromLayout() {}
        override fun setFormat(format: Int) {}
        override fun setKeepScreenOn(screenOn: Boolean) {}
        override fun lockCanvas() = null
        override fun lockCanvas(dirty: Rect?) = null
        override fun unlockCanvasAndPost(canvas: android.graphics.Canvas?) {}
        override fun getSurfaceFrame() = Rect(0, 0, 1080, 1920)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun appliedVideoPlaysWhileVisible() {
        val service = Robolectric.buildService(VideoWallpaper::class.java).create().get()
        val path = "/sdcard/Download/wall.mp4"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(5000, 0))
        VideoWallpaper.previewPath = path
        VideoWallpaper.comfirmSetWallper(service)
        assertTrue(VideoWallpaper.isSetSuccess(service))

        val engine = service.onCreateEngine() as GLWallpaperEngine
        engine.onSurfaceCreated(holder)
        idle()
        val player = engine.player!!
        assertEquals(DataSource.toDataSource(path), shadowOf(player).dataSource)
        assertTrue(player.isLooping)
        engine.onVisibilityChanged(true)
        assertTrue(player.isPlaying)
        engine.onVisibilityChanged(false)
        assertEquals(false, player.isPlaying)
        engine.onSurfaceDestroyed(holder)
        assertNull(engine.player)
    }

    /** The video wallpaper from the page: app.setWallpaper offers the video in the system's live-wallpaper picker and answers the page with the picker's result. */
    @Test
    fun pageSetsVideoWallpaper() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val splash = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ToolSdkEntry.init(app)
        ToolSdkEntry.openMainPage(splash)
        val home = Robolectric.buildActivity(ToolTabWebActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val web = home.findViewById<JlWebView>(com.garrilix.tool2.R.id.web)
        val url = "https://video.example/wall.mp4"
        web.call("app.setWallpaper", JSONObject().put("data", url).put("_dscbstub", "cb7").toString())
        idle()
        val picker = shadowOf(home).nextStartedActivityForResult
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.intent.action)
        assertEquals(ComponentName(home, VideoWallpaper::class.java),
            picker.intent.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        assertEquals(url, VideoWallpaper.previewPath)
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, null)
        idle()
        val reply = shadowOf(web).lastEvaluatedJavascript
        assertTrue(reply, reply.contains("cb7") && reply.contains("""\"state\":0"""))
    }

    /** A still wallpaper: app.setImgWallpaper loads the picture and makes it the system wallpaper. */
    @Test
    fun pageSetsStillWallpaper() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val picture = java.io.File(app.cacheDir, "sea.png")
        picture.outputStream().use { android.graphics.Bitmap.createBitmap(30, 60, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        val splash = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ToolSdkEntry.init(app)
        ToolSdkEntry.openMainPage(splash)
        val home = Robolectric.buildActivity(ToolTabWebActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val web = home.findViewById<JlWebView>(com.garrilix.tool2.R.id.web)
        web.call("app.setImgWallpaper", JSONObject().put("data", picture.absolutePath).put("_dscbstub", "cb8").toString())
        for (i in 0 until 250) {
            idle()
            if (shadowOf(web).lastEvaluatedJavascript?.contains("cb8") == true) break
            Thread.sleep(20)
        }
        val reply = shadowOf(web).lastEvaluatedJavascript
        assertTrue(reply, reply.contains("cb8") && reply.contains("""\"state\":0"""))
        val wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)
        assertEquals(30, wallpaper!!.width)
    }

    /** With no video applied yet there is nothing to play. */
    @Test
    fun nothingAppliedPlaysNothing() {
        val service = Robolectric.buildService(VideoWallpaper::class.java).create().get()
        service.getSharedPreferences(service.packageName, 0).edit().clear().commit()
        val engine = service.onCreateEngine() as GLWallpaperEngine
        engine.onSurfaceCreated(holder)
        assertNull(engine.player)
    }
}
