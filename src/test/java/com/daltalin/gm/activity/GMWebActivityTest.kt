package com.daltalin.gm.activity

import android.os.Looper
import app.core.KvStore
import com.daltalin.gm.GameJsInteraction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GMWebActivityTest {

    /** M1: the game page opens the game url kept in settings; the first back only warns, the second quits. */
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

    /** M2: the page's `android` object is the game bridge; its gameInitSuccess() hands the stored config to the page. */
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
}
