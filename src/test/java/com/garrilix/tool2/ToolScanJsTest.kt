package com.garrilix.tool2

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core.ToolSdkEntry
import com.garrilix.common.network.HeldAtTheGate
import com.garrilix.lib_measure.LibMeasureActivity
import com.garrilix.lib_scan.LibScanActivity
import com.garrilix.tool2.base.module.main.ToolTabWebActivity
import com.garrilix.toolweblib.widget.JlWebView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The page's scan objects open the native tools and hand their results back. */
@RunWith(RobolectricTestRunner::class)
class ToolScanJsTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openHome(): ToolTabWebActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ToolSdkEntry.init(app)
        // The splash opens the home page from an activity.
        ToolSdkEntry.openMainPage(Robolectric.buildActivity(Activity::class.java).setup().get())
        return Robolectric.buildActivity(ToolTabWebActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun jsObject(activity: Activity, name: String): Any =
        shadowOf(activity.findViewById<JlWebView>(R.id.web)).getJavascriptInterface(name)

    @Test
    fun scannedPictureGoesBackToThePage() {
        val activity = openHome()
        val scan = jsObject(activity, "scan")
        scan.javaClass.getMethod("toolScan", Int::class.javaPrimitiveType).invoke(scan, 2)
        idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LibScanActivity::class.java.name, request.intent.component?.className)
        assertEquals(2, request.intent.getIntExtra("scanType", -1))

        val png = File(activity.cacheDir, "scan.png")
        png.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("scanPath", png.path).putExtra("scanType", 2))
        // The picture is encoded on a worker thread, then handed to the page.
        val web = shadowOf(activity.findViewById<JlWebView>(R.id.web))
        HeldAtTheGate.settle(5000) { web.lastLoadedUrl?.contains("scanResultBase64(") == true }
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.endsWith(",2)"))
        val stored = scan.javaClass.getMethod("getLastBase64", String::class.java).invoke(scan, "lastBase64_content") as String
        assertTrue(stored.isNotEmpty())
    }

    @Test
    fun measuredHeightGoesBackToThePage() {
        val activity = openHome()
        val scan = jsObject(activity, "scan")
        scan.javaClass.getMethod("measure", Int::class.javaPrimitiveType).invoke(scan, 0)
        idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LibMeasureActivity::class.java.name, request.intent.component?.className)
        assertEquals(0, request.intent.getIntExtra("measureType", -1))

        val result = Intent().putExtra("measureType", 0).putExtra("angleList", floatArrayOf(30f, 60f))
            .putExtra("distance", 2.5f).putExtra("personHeight", 170f).putExtra("goodsHeight", 0f)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        idle()
        val url = shadowOf(activity.findViewById<JlWebView>(R.id.web)).lastLoadedUrl
        assertTrue(url, url.startsWith("javascript:measureHeightResult(") && url.contains("\"personHeight\":170.0"))
    }
}
