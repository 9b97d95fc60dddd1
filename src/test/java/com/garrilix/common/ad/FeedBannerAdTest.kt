package com.garrilix.common.ad

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.core.BannerAdHolder2
import app.core.BannerAdListener
import app.core.FeedAdInfo
import app.core.FeedAdLoadListener
import app.core.JlNativeAdWrapper
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.garrilix.ad.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A8: a banner feed ad loads through GroMore, its view is bound into the container and its exposure is reported. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedBannerAdTest {

    private class Events : BannerAdListener {
        val seen = ArrayList<String>()
        override fun dislike() { seen += "dislike" }
        override fun onAdClick(feedAdInfo: FeedAdInfo) { seen += "click" }
        override fun onAdShow(feedAdInfo: FeedAdInfo) { seen += "show" }
        override fun onFail(i: Int, str: String) { seen += "fail:$i" }
        override fun onRenderSuccess(feedAdInfo: FeedAdInfo) { seen += "render" }
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** What GromoreAdapter.showBannerAd joins: the loader, its holder and the feed load answered to FeedAdLoadListener. */
    private fun loadBanner(placementId: String, events: Events): FrameLayout {
        val container = FrameLayout(activity)
        val loader = JlNativeAdWrapper(placementId, null)
        loader.adListener = BannerAdHolder2(events, activity, container)
        val slot = AdSlot.Builder().setCodeId(placementId).setAdCount(1).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(slot, FeedAdLoadListener(loader))
        shadowOf(Looper.getMainLooper()).idle()
        return container
    }

    @Test
    fun bannerIsBoundIntoTheContainerAndItsExposureReported() {
        val events = Events()
        val container = loadBanner("feed-small-1", events)
        assertEquals(listOf("show"), events.seen)
        assertEquals(1, container.childCount)
        val title = container.getChildAt(0).findViewById<TextView>(R.id.tv_listitem_ad_title)
        assertEquals("ad", title.text.toString())
    }

    @Test
    fun loadFailureReachesTheListenerAndBindsNothing() {
        val events = Events()
        val container = loadBanner("fail-feed", events)
        assertEquals(listOf("fail:20001"), events.seen)
        assertEquals(0, container.childCount)
    }
}
