package com.garrilix.common.ad

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import app.core.AdFlowContext
import app.core.ReportParams
import app.core.ReportingAdListener
import com.garrilix.gromore.adapter.GromoreAdapter
import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A8, the game page's native feed (showNativeFeedAd): the GroMore adapter's native show loads the feed ad, binds it into
 * the page's container and the app hears the exposure; a failed load reaches it with the SDK's code and message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.garrilix.common.app.AppKT::class)
class NativeFeedAdFlowTest {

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
        GromoreAdapter().showNativeAd(activity, placementId, container, null,
            ReportingAdListener(flow, ReportParams("game"), arrayOf(placementId)))
        shadowOf(Looper.getMainLooper()).idle()
        return container
    }

    @Test
    fun nativeFeedIsBoundAndItsExposureReachesTheApp() {
        val flow = Flow()
        val container = show("feed-1", flow)
        assertEquals(1, container.childCount)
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
