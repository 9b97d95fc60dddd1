package com.garrilix.tool2

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import androidx.test.core.app.ApplicationProvider
import app.core.ToolSdkEntry
import com.garrilix.tool2.base.module.main.ToolTabWebActivity
import com.garrilix.toolweblib.ToolWebActivity
import com.garrilix.toolweblib.widget.JlWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The page's android.openNewPage opens the tool web page on that address. */
@RunWith(RobolectricTestRunner::class)
class ToolWebPageTest {

    @Test
    fun openNewPageLoadsTheAddressInTheToolWebPage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ToolSdkEntry.init(app)
        // The splash opens the home page from an activity.
        ToolSdkEntry.openMainPage(Robolectric.buildActivity(Activity::class.java).setup().get())
        val home = Robolectric.buildActivity(ToolTabWebActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val android = shadowOf(home.findViewById<JlWebView>(R.id.web)).getJavascriptInterface("android")
        android.javaClass.getMethod("openNewPage", String::class.java).invoke(android, "https://tool.example/page.html")
        shadowOf(Looper.getMainLooper()).idle()

        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ToolWebActivity::class.java.name, intent.component?.className)
        // The page loads the address on create (its first layout then reports the keyboard state to the page).
        val page = Robolectric.buildActivity(ToolWebActivity::class.java, intent).create().get()
        assertEquals("https://tool.example/page.html", shadowOf(page.mWebView).lastLoadedUrl)
    }

    /** A link of the page to an app's scheme that no installed app takes is kept from the web view; the page stays. */
    @Test
    fun aLinkNoInstalledAppTakesLeavesThePageOpen() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ToolWebActivity.start(host, "https://tool.example/page.html")
        val page = Robolectric.buildActivity(ToolWebActivity::class.java, shadowOf(host).nextStartedActivity).create().get()
        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("weixin://dl/business/?t=abc")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        shadowOf(page.application).checkActivities(true) // no app takes weixin:
        assertTrue(shadowOf(page.mWebView).webViewClient.shouldOverrideUrlLoading(page.mWebView, link))
        shadowOf(page.application).checkActivities(false)
        assertFalse(page.isFinishing)
    }
}
