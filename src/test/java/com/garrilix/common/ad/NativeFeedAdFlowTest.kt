package com.garrilix.common.ad

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.daltalin.gm.GameJsInteraction
import com.garrilix.common.network.HeldAtTheGate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The game page's native (dialog) feed as its JS asks for it: GameJsInteraction.showDialogFeedAd lays a container
 * at the bottom of the page's content and hands it to Mode4WarmupController.showNativeFeedAd with no listener, so the
 * page's JS hears nothing of the ad either way. With the server's dialog-feed switch on, the show is AdReportTest's
 * (same call, same config; its Users/advert report checked there); here the switch is off: the container is hidden.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HeldAtTheGate.Registry::class])
class NativeFeedAdFlowTest {

    @After
    fun restore() = BannerAdFlowTest.restoreAdState()

    @Test
    fun withTheDialogFeedSwitchOffThePagesContainerIsHidden() {
        // The game layout (0): in the tool layout the game page closes itself once a splash of the process has had the config.
        val page = BannerAdFlowTest.openGamePage(
            mapOf("adSwitch" to 1, "adXxlSwitch" to 1, "winpop_xxlad" to 0, "displayMode" to 0),
            mapOf("feed_id" to "srv-feed"),
        )
        val webView = page.mDatabind.jlWebView
        val bridge = shadowOf(webView).getJavascriptInterface("android") as GameJsInteraction
        val content = page.findViewById<FrameLayout>(android.R.id.content)
        val children = content.childCount
        val heard = shadowOf(webView).lastLoadedUrl

        bridge.showDialogFeedAd(0, 0, 0, "pop")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(children + 1, content.childCount)
        val container = content.getChildAt(children) as FrameLayout
        assertEquals(View.GONE, container.visibility)
        assertEquals(0, container.childCount)
        assertEquals(heard, shadowOf(webView).lastLoadedUrl)
    }
}
