package com.garrilix.common.ad

import android.os.Looper
import android.widget.FrameLayout
import app.core.UserManager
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
 * Ad reports on the game page, behind the licence gate (the reports wait there; the SDK encrypts nothing, so their fields
 * are the app's own): the bottom banner the page asks for gets no fill and its failure goes to Advert/errReport;
 * the dialog feed it asks for is bound at the page's bottom and its show goes to Users/advert.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HeldAtTheGate.Registry::class])
class AdReportTest {

    @After
    fun restore() = BannerAdFlowTest.restoreAdState()

    @Test
    fun failureAndEventReportsReachTheirServerPaths() {
        // The game layout (0): in the tool layout the game page closes itself once a splash of the process has had the config.
        val page = BannerAdFlowTest.openGamePage(
            mapOf("adSwitch" to 1, "adXxlSwitch" to 1, "winpop_xxlad" to 1, "displayMode" to 0),
            mapOf("feedSmall_id" to "fail-srv-feed-small", "feed_id" to "srv-feed"),
        )
        val bridge = shadowOf(page.mDatabind.jlWebView).getJavascriptInterface("android") as GameJsInteraction

        bridge.showSmallFeedAd()
        shadowOf(Looper.getMainLooper()).idle()
        val failure = HeldAtTheGate.take("Advert/errReport").fields
        assertEquals(UserManager.getInstance().uid, failure["uid"])
        assertEquals("fail-srv-feed-small", failure["ad_poi"])
        assertEquals("feed", failure["ad_type"])
        assertEquals("主界面底部信息流", failure["ad_scene"])
        assertEquals("20001", failure["err_code"])

        val content = page.findViewById<FrameLayout>(android.R.id.content)
        bridge.showDialogFeedAd(0, 0, 0, "pop")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, (content.getChildAt(content.childCount - 1) as FrameLayout).childCount) // the feed bound at the page's bottom
        val event = HeldAtTheGate.take("Users/advert").fields
        assertEquals("srv-feed", event["aid"])
        assertEquals("穿山甲", event["big_type"]) // the ad's network (GroMore / Pangle) as the app names it to the server
        assertEquals("feed", event["small_type"])
        assertEquals("1", event["event_type"]) // a show
    }
}
