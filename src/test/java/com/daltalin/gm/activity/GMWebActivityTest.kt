package com.daltalin.gm.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.core.AppConfigLoader
import app.core.FileUtils2
import app.core.KvStore
import app.core.WebLoadOptions
import com.daltalin.gm.GameJsInteraction
import com.garrilix.common.app.AppStateHolder
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.network.HeldAtTheGate
import local.backend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.net.URL
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class GMWebActivityTest {

    @After
    fun restore() {
        AppConfigLoader.appConfig = AppConfigBean()
        LocalBackend.state.reset()
        HeldAtTheGate.clear()
    }

    /** The game page opens the game url kept in settings; the first back only warns, the second quits. */
    @Test
    fun gamePageLoadsKeptUrlAndQuitsOnSecondBack() {
        val url = "file:///data/game/game_h5/index.html"
        KvStore.putString("game_web_url", url)
        val controller = Robolectric.buildActivity(GMWebActivity::class.java).create()
        val activity = controller.get()
        assertEquals(url, shadowOf(activity.mDatabind.jlWebView).lastLoadedUrl)
        controller.start().resume()

        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /** The page's `android` object is the game bridge; its gameInitSuccess() hands the stored config to the page. */
    @Test
    fun pageBridgeHandsConfigToThePage() {
        KvStore.putString("config_data", "{\"a\":1}")
        val activity = Robolectric.buildActivity(GMWebActivity::class.java).setup().get()
        val webView = activity.mDatabind.jlWebView
        val bridge = shadowOf(webView).getJavascriptInterface("android") as GameJsInteraction

        bridge.gameInitSuccess()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            "javascript:configResultData(\"\\u007b\\u0022a\\u0022\\u003a1\\u007d\")",
            shadowOf(webView).lastLoadedUrl
        )
    }

    /** The page's reward video ends in the page's own callback for its scene (ads are off by default: closed at once). */
    @Test
    fun rewardVideoResultReachesThePage() {
        val activity = Robolectric.buildActivity(GMWebActivity::class.java).setup().get()
        val webView = activity.mDatabind.jlWebView
        val bridge = shadowOf(webView).getJavascriptInterface("android") as GameJsInteraction

        bridge.showRewardVideo("s1", "m1")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("javascript:onAdClose('s1','null')", shadowOf(webView).lastLoadedUrl)
    }

    /**
     * The server's config names a game package (URL, version, MD5); the game page, opened once a splash of the
     * process has had the config (the app's order: splash, then game page), downloads it, checks its MD5, unpacks it
     * into the game cache dir and loads it as a file:// page.
     */
    @Test
    @Config(shadows = [HeldAtTheGate.Registry::class])
    fun gamePackageIsDownloadedUnpackedAndLoaded() {
        val url = LocalBackend.start() + "download/game_h5.zip?v=7"
        val md5 = MessageDigest.getInstance("MD5").digest(URL(url).readBytes()).joinToString("") { "%02x".format(it) }
        // The splash's signal that the config is in, set before the package config comes in: Robolectric never closes
        // the game pages of earlier tests (the app has one, singleTask), and each handles the signal when it is set;
        // with a package in the config the first of them would take the download and load it in its own web view.
        AppStateHolder.instance.displayModeChanged.value = true
        LocalBackend.state.config.putAll(
            mapOf("displayMode" to 0, "game_zip_url" to url, "game_zip_ver" to "7", "game_zip_md5" to md5))
        // The app defers its config request at the licence gate, which never opens here: a loader is asked to fetch.
        AppConfigLoader(null).fetchConfig()
        HeldAtTheGate.take("Index/appConfig").send()

        // The page handles the signal (already set) as it starts.
        val activity = Robolectric.buildActivity(GMWebActivity::class.java).setup().get()
        val webView = activity.mDatabind.jlWebView
        val page = File(activity.getExternalFilesDir(null), "game/${FileUtils2.getGameCacheDir()}/game_h5/index.html")
        HeldAtTheGate.settle(10_000) { shadowOf(webView).lastLoadedUrl == "file://$page" }
        assertEquals("file://$page", shadowOf(webView).lastLoadedUrl)
        assertEquals("<html><body>download/game_h5.zip?v=7</body></html>", page.readText())
    }

    /** Links in the game page open their apps (Alipay's install dialog when none takes it), a page link loads with the app's headers and the page hears it, the file chooser answers the page. */
    @Test
    fun pageLinksOpenAppsAndPagesLoadInTheGamePage() {
        val activity = Robolectric.buildActivity(GMWebActivity::class.java).setup().get()
        val webView = activity.mDatabind.jlWebView
        val client = shadowOf(webView).webViewClient
        for ((link, action) in listOf("weixin://dl/business/?t=abc" to Intent.ACTION_VIEW, "alipays://platformapi/startapp?appId=1" to Intent.ACTION_VIEW,
                "sms:10086" to Intent.ACTION_SENDTO, "market://details?id=x.y" to Intent.ACTION_VIEW, "https://example.test/app.apk" to Intent.ACTION_VIEW)) {
            assertTrue(client.shouldOverrideUrlLoading(webView, link))
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(action to link, started.action to started.dataString)
        }
        shadowOf(activity.application).checkActivities(true) // no app takes alipays:
        assertTrue(client.shouldOverrideUrlLoading(webView, "alipays://platformapi/startapp?appId=1"))
        shadowOf(activity.application).checkActivities(false)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://d.alipay.com", shadowOf(activity).nextStartedActivity.dataString)

        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.test/next.html"))
        assertEquals("https://example.test/next.html" to WebLoadOptions.defaultOptions(), shadowOf(webView).lastLoadedUrl to shadowOf(webView).lastAdditionalHttpHeaders)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.mDatabind.coverIv.visibility)

        var answered: Array<Uri>? = null
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, { answered = it }, null)
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/1")))
        assertEquals(listOf(Uri.parse("content://media/1")), answered?.toList())
    }
}
