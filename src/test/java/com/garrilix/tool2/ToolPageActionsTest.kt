package com.garrilix.tool2

import android.Manifest
import android.app.AppOpsManager
import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.util.Base64
import com.garrilix.tool2.base.module.web.jsinterface.ToolSaveJsInterface
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.core.ToolSdkEntry
import com.garrilix.tool2.base.module.main.ToolTabWebActivity
import com.garrilix.tool2.base.module.web.jsinterface.ToolAndroidJsInterface
import com.garrilix.toolweblib.ui.ToolWebBaseReplaceFragmentActivity
import com.garrilix.toolweblib.ui.destory.LogoutFragment
import com.garrilix.toolweblib.widget.JlWebView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Page utilities, account actions and system settings as the tool home page calls them. */
@RunWith(RobolectricTestRunner::class)
class ToolPageActionsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openHome(): ToolTabWebActivity {
        val splash = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ToolSdkEntry.init(app)
        ToolSdkEntry.openMainPage(splash)
        return Robolectric.buildActivity(ToolTabWebActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    private fun ToolTabWebActivity.web() = findViewById<JlWebView>(R.id.web)

    private fun ToolTabWebActivity.android() = shadowOf(web()).getJavascriptInterface("android") as ToolAndroidJsInterface

    /** Copy / read the clipboard, share text through the chooser, and the device location pushed back to the page. */
    @Test
    fun clipboardShareAndLocation() {
        val home = openHome()
        val android = home.android()
        assertTrue(android.copyText("口令 8866"))
        assertEquals("口令 8866", android.getClipboardText())

        // A chat app that takes shared text.
        val chat = ComponentName("com.chat.app", "com.chat.app.ShareActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(chat)
        shadowOf(app.packageManager).addIntentFilterForActivity(chat, IntentFilter(Intent.ACTION_SEND, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        android.shareContent("""{"title":"好工具","text":"快来试试","url":"https://tool.example/s/1"}""")
        idle()
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("好工具\n快来试试\nhttps://tool.example/s/1", share.getStringExtra(Intent.EXTRA_TEXT))

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        android.getLocation("""{"timeout":5000,"accuracy":"high"}""")
        idle()
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.5; longitude = 114.3; accuracy = 8f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        idle()
        val js = shadowOf(home.web()).lastLoadedUrl
        assertTrue(js, js.startsWith("javascript:locationResult(") && js.contains("30.5") && js.contains("114.3"))
    }

    /** The page's "delete account" opens the account page it names; "withdraw consent" offers the app's settings. */
    @Test
    fun accountActions() {
        val home = openHome()
        home.android().destroyAccount("https://tool.example/account/delete")
        idle()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(ToolWebBaseReplaceFragmentActivity::class.java.name, next.component?.className)
        val page = Robolectric.buildActivity(ToolWebBaseReplaceFragmentActivity::class.java, next).setup().get()
        val logout = page.supportFragmentManager.fragments.filterIsInstance<LogoutFragment>().single()
        assertEquals("https://tool.example/account/delete", shadowOf(logout.requireView().findViewById<JlWebView>(com.garrilix.toolweblib.R.id.webview_id)).lastLoadedUrl)

        home.android().recallAuth()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val toSettings = findText(dialog.findViewById(android.R.id.content), "去设置")!!
        toSettings.performClick()
        val settings = shadowOf(home).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    /** The page asks to open a link no installed app takes (as on a phone, the start is refused): the page stays. */
    @Test
    fun openBrowserWithNoAppForTheLink() {
        val home = openHome()
        shadowOf(app).checkActivities(true)
        home.android().openBrowser("weixin://dl/scan")
        idle()
        assertEquals(false, home.isFinishing)
    }

    /** The page asks for "modify system settings" (granted on its settings page) and then sets the font scale. */
    @Test
    fun systemFontScale() {
        val home = openHome()
        val web = home.web()
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ERRORED)
        assertEquals(false, JSONObject(web.call("magnifier.hasWriteSettingPermission", """{"data":""}""")).getBoolean("data"))
        web.call("magnifier.requestWriteSettingPermission", """{"data":"","_dscbstub":"cb3"}""")
        idle()
        val page = shadowOf(home).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, page.intent.action)
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(home).receiveResult(page.intent, android.app.Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("cb3"))
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("""\"state\":0"""))
        assertEquals(true, JSONObject(web.call("magnifier.hasWriteSettingPermission", """{"data":""}""")).getBoolean("data"))

        web.call("magnifier.setSystemFontScale", """{"data":{"scale":1.3}}""")
        idle()
        assertEquals(1.3f, Settings.System.getFloat(app.contentResolver, "font_scale"), 0.001f)
    }

    private fun findText(view: android.view.View, text: String): android.view.View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The gallery's media store: an inserted picture is written to a file of its own. */
    class Gallery : ContentProvider() {
        val saved = ArrayList<Pair<ContentValues, File>>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            saved.add(values!! to File(context!!.cacheDir, "gallery-${saved.size}"))
            return Uri.withAppendedPath(uri, saved.size.toString())
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(saved[uri.lastPathSegment!!.toInt() - 1].second, ParcelFileDescriptor.parseMode(mode))
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor? = null
        override fun getType(uri: Uri) = "image/png"
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** Saving: save.downloadImage puts the page's data-URL picture into the gallery. */
    @Test
    fun savesPageImageToGallery() {
        val gallery = Robolectric.buildContentProvider(Gallery::class.java).create("media").get()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = openHome()
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val dataUrl = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)
        (shadowOf(home.web()).getJavascriptInterface("save") as ToolSaveJsInterface).downloadImage(dataUrl)
        idle()
        val (values, file) = gallery.saved.single()
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".png"))
        val picture = BitmapFactory.decodeFile(file.absolutePath)
        assertEquals(7, picture.width)
        assertEquals(5, picture.height)
    }

    /** Saving: android.downloadBase64Image on Android 13+, where pictures are granted as READ_MEDIA_IMAGES. */
    @Test
    fun savesBase64ImageWithMediaPermission() {
        val gallery = Robolectric.buildContentProvider(Gallery::class.java).create("media").get()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val home = openHome()
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        home.android().downloadBase64Image("data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP))
        idle()
        assertEquals(1, gallery.saved.size)
    }

    /** Saving: a picture whose download breaks off midway is answered to the page as failed. */
    @Test
    fun brokenPictureDownloadAnswersThePage() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/pic.png") { ex ->
            // 1000 bytes promised, the connection drops after 10.
            ex.sendResponseHeaders(200, 1000)
            try {
                ex.responseBody.write(ByteArray(10))
                ex.responseBody.flush()
                ex.close()
            } catch (e: IOException) {
            }
        }
        server.start()
        try {
            val web = openHome().web()
            web.call("app.savePic", """{"data":"http://127.0.0.1:${server.address.port}/pic.png","_dscbstub":"cb7"}""")
            for (i in 0 until 250) {
                idle()
                if (shadowOf(web).lastEvaluatedJavascript?.contains("cb7") == true) break
                Thread.sleep(20)
            }
            val js = shadowOf(web).lastEvaluatedJavascript
            assertTrue(js, js != null && js.contains("cb7") && js.contains("""\"state\":-1"""))
        } finally {
            server.stop(0)
        }
    }
}
