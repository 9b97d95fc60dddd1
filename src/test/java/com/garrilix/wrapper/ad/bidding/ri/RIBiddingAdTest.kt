package com.garrilix.wrapper.ad.bidding.ri

import android.app.Activity
import android.os.Looper
import app.core.AdListener2
import app.core.AdSource
import app.core.MediationAdBase
import app.core.RewardArrivedInfo
import com.garrilix.wrapper.ad.constans.GromoreAdType
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A reward and an interstitial placement bid; the higher eCPM is shown, the other goes back to its cache. */
@RunWith(RobolectricTestRunner::class)
class RIBiddingAdTest {

    private class Events : AdListener2 {
        val seen = ArrayList<String>()
        var failMessage: String? = null
        override fun onFail(code: Int, msg: String) { seen += "fail:$code"; failMessage = msg }
        override fun onBeforeAdShow(baseAd: MediationAdBase?) { seen += "before" }
        override fun onSuccess(baseAd: MediationAdBase?, gromoreAdType: GromoreAdType?) { seen += "success:$gromoreAdType" }
        override fun onAdShow(baseAd: MediationAdBase?, chaPingType: GromoreAdType?) { seen += "show:$chaPingType" }
        override fun onAdClicked(baseAd: MediationAdBase?, gromoreAdType: GromoreAdType?) { seen += "click" }
        override fun onVideoComplete(baseAd: MediationAdBase?, adType: GromoreAdType?) { seen += "complete" }
        override fun onRewardArrived(ad: AdSource?, rewardItem: RewardArrivedInfo?) { seen += "reward" }
        override fun onAdClose(baseAd: MediationAdBase?, isComplete: Boolean, adType: GromoreAdType?) { seen += "close:$adType" }
        override fun onVideoSkipped(baseAd: MediationAdBase?, chaPingType: GromoreAdType?) { seen += "skipped" }
        override fun onCancel(baseAd: MediationAdBase?, chaPingType: GromoreAdType?) { seen += "cancel" }
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The placement's legacy cache queue (the queues are keyed by the cache compatibility key). */
    private fun queueOf(placementId: String) =
        InterFullAdHelper.cacheQueues.entries.singleOrNull { it.key.placementId == placementId }?.value

    private fun bid(rewardId: String, interFullId: String): Events {
        val events = Events()
        RIBiddingAdLauncher.launchRewardBidding(rewardId, interFullId, activity, mapOf("userId" to "u1"), events, null)
        idle()
        return events
    }

    @Test
    fun higherEcpmRewardIsShownAndTheInterstitialIsCachedBack() {
        val events = bid("ecpm300-reward", "ecpm100-cqp")
        assertTrue(events.seen.toString(), events.seen.containsAll(listOf("show:REWARD", "reward", "close:REWARD")))
        // The losing interstitial was ready, so it went back into its placement's cache.
        assertEquals(1, queueOf("ecpm100-cqp")?.size)
    }

    @Test
    fun noFillDisabledSlotsAndTheirCodes() {
        // The bidding ends (before-show notice, no ad) and reports both loads' errors with -1.
        val failed = bid("fail-reward", "fail-cqp")
        assertEquals(listOf("before", "fail:-1"), failed.seen)
        val detail = JSONObject(failed.failMessage!!).getJSONArray("detail")
        assertEquals(2, detail.length())

        assertEquals(listOf("fail:-100099"), bid("0", "0").seen)
    }
}
