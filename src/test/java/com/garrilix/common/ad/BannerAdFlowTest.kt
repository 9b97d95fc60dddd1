package com.garrilix.common.ad

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.core.AdFlowContext
import app.core.ReportParams
import app.core.ReportingAdListener
import com.garrilix.ad.R
import com.garrilix.gromore.adapter.GromoreAdapter
import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A8 as the app asks for it: the GroMore adapter's banner show binds the feed ad's view into the page's container and
 * the app hears the exposure (with the ad type) through its ReportingAdListener; a failed load reaches it as onReward
 * with the SDK's code and message.
 */
@RunWith(RobolectricTestRunner::class)
class BannerAdFlowTest {

    private class Flow : AdFlowContext {
        val seen = ArrayList<String>()
        override fun onSuccess(first: String?, second: String?) { seen += "success" }
        override fun onError2(message: String?) { seen += "error:$message" }
        override fun onClose() { seen += "close" }
        override fun onShow(adType: AdType, first: String?, second: String?) { seen += "show:${adType.name}" }
        override fun onClick(first: String?, second: String?) { seen += "click" }
        override fun onReward(first: String?, second: String?, third: String?) { seen += "fail:$first:$second" }
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun show(placementId: String, flow: Flow): FrameLayout {
        val container = FrameLayout(activity)
        GromoreAdapter().showBannerAd(activity, placementId, container, null,
            ReportingAdListener(flow, ReportParams("game"), arrayOf(placementId)))
        shadowOf(Looper.getMainLooper()).idle()
        return container
    }

    @Test
    fun bannerIsBoundAndItsExposureReachesTheApp() {
        val flow = Flow()
        val container = show("feed-small-1", flow)
        assertEquals(1, container.childCount)
        assertEquals("ad", container.getChildAt(0).findViewById<TextView>(R.id.tv_listitem_ad_title).text.toString())
        assertEquals(listOf("show:FEED"), flow.seen)
    }

    @Test
    fun loadFailureReachesTheAppWithTheSdkCode() {
        val flow = Flow()
        val container = show("fail-feed", flow)
        assertEquals(0, container.childCount)
        assertEquals(listOf("fail:20001:no ad fill"), flow.seen)
    }
}
