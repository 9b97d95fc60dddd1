package com.garrilix.wrapper.ad.bidding.rr

import android.app.Activity
import android.os.Looper
import app.core.AdListener2
import app.core.AdSource
import app.core.MediationAdBase
import app.core.RewardArrivedInfo
import com.garrilix.wrapper.ad.constans.GromoreAdType
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Two reward placements bid; the higher eCPM is shown with its reward, the other goes back to the cache. */
@RunWith(RobolectricTestRunner::class)
class RRBiddingAdTest {

    private class Events : AdListener2 {
        val seen = ArrayList<String>()
        var shownCodeId: String? = null
        var failMessage: String? = null
        override fun onFail(code: Int, msg: String) { seen += "fail:$code"; failMessage = msg }
        override fun onBeforeAdShow(baseAd: MediationAdBase?) { seen += "before" }
        override fun onSuccess(baseAd: MediationAdBase?, gromoreAdType: GromoreAdType?) { seen += "success" }
        override fun onAdShow(baseAd: MediationAdBase?, chaPingType: GromoreAdType?) {
            seen += "show:$chaPingType"
            shownCodeId = (baseAd as RRBiddingAd).currentAd?.codeId
        }
        override fun onAdClicked(baseAd: MediationAdBase?, gromoreAdType: GromoreAdType?) { seen += "click" }
        override fun onVideoComplete(baseAd: MediationAdBase?, adType: GromoreAdType?) { seen += "complete" }
        override fun onRewardArrived(ad: AdSource?, rewardItem: RewardArrivedInfo?) { seen += "reward" }
        override fun onAdClose(baseAd: MediationAdBase?, isComplete: Boolean, adType: GromoreAdType?) { seen += "close:$adType" }
        override fun onVideoSkipped(baseAd: MediationAdBase?, chaPingType: GromoreAdType?) { seen += "skipped" }
        override fun onCancel(baseAd: MediationAdBase?, chaPingType: GromoreAdType?) { seen += "cancel" }
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun bid(id1: String, id2: String): Events {
        val events = Events()
        RRDualRewardLoader.showDualRewardAd(id1, id2, activity, mapOf("userId" to "u1"), events, null)
        idle()
        return events
    }

    @Test
    fun higherEcpmRewardIsShownAndTheOtherIsCachedBack() {
        val events = bid("ecpm200-r1", "ecpm500-r2")
        assertTrue(events.seen.toString(), events.seen.containsAll(listOf("before", "show:REWARD_REWARD", "reward", "close:REWARD_REWARD")))
        assertEquals("ecpm500-r2", events.shownCodeId)
        assertNotNull(JlRewardAdMgr.takeBestAd("ecpm200-r1"))
    }

    @Test
    fun noFillAndDisabledSlotsTakeTheirCodes() {
        val failed = bid("fail-r1", "fail-r2")
        assertEquals(listOf("fail:-1"), failed.seen)
        assertEquals(2, JSONObject(failed.failMessage!!).getJSONArray("detail").length())

        assertEquals(listOf("fail:-100099"), bid("0", "0").seen)
    }
}
