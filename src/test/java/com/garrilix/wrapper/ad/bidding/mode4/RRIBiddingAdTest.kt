package com.garrilix.wrapper.ad.bidding.mode4

import android.app.Activity
import android.os.Looper
import app.core.AdSource
import app.core.GromoreAdListener
import app.core.KvStore
import app.core.MediationAdBase
import app.core.RewardArrivedInfo
import com.garrilix.gromore.adapter.GromoreAdapter
import com.garrilix.wrapper.ad.constans.GromoreAdType
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Mode 4 three-way bidding: the three cached candidates bid, the highest eCPM is shown, the others go back.
 * An interstitial winning the bidding is AdWarmupTest's (the game's reward takes the warmed 600 interstitial).
 */
@RunWith(RobolectricTestRunner::class)
class RRIBiddingAdTest {

    private class Events : GromoreAdListener {
        val seen = ArrayList<String>()
        var shownEcpm: String? = null
        override fun onAdClicked(ad: MediationAdBase, type: GromoreAdType?) { seen += "click" }
        override fun onAdClose(ad: MediationAdBase, closedFlag: Boolean, type: GromoreAdType?) { seen += "close" }
        override fun onAdShow(ad: MediationAdBase, type: GromoreAdType?) { seen += "show:$type"; shownEcpm = ad.ecpm }
        override fun onBeforeAdShow(ad: MediationAdBase?): Boolean { seen += "before"; return true }
        override fun onAdLoading() = Unit
        override fun onCancel(ad: MediationAdBase, type: GromoreAdType?) { seen += "cancel" }
        override fun onFail(code: Int, msg: String) { seen += "fail:$code" }
        override fun onRewardArrived(ad: AdSource, info: RewardArrivedInfo) { seen += "reward" }
        override fun onSuccess(ad: MediationAdBase, type: GromoreAdType?) { seen += "success" }
        override fun onVideoComplete(ad: MediationAdBase, type: GromoreAdType?) { seen += "complete" }
        override fun onVideoSkipped(ad: MediationAdBase, type: GromoreAdType?) { seen += "skipped" }
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun show(generation: Long, reward1: String, reward2: String, interFull: String): Events {
        val events = Events()
        BiddingAdLoader.launchRewardInterstitial(
            generation, reward1, reward2, interFull, activity, mapOf("userId" to "u1"),
            null, null, { true }, events, null,
        )
        idle()
        return events
    }

    @Test
    fun highestOfTheThreeCachedCandidatesIsShownAndRewarded() {
        KvStore.putString("KEY_UID", "u1")
        val adapter = GromoreAdapter()
        val generation = adapter.mode4GenerationFor("mode4-config")
        val props = mapOf("userId" to "u1")
        adapter.cacheMode4RewardAd(activity, "ecpm100-r1", generation, props)
        adapter.cacheMode4RewardAd(activity, "ecpm300-r2", generation, props)
        adapter.cacheMode4InterstitialAd(activity, "ecpm200-cqp", generation, props)
        idle()
        assertEquals(7, adapter.mode4ReadyMask("ecpm100-r1", "ecpm300-r2", "ecpm200-cqp", generation, props))

        val events = show(generation, "ecpm100-r1", "ecpm300-r2", "ecpm200-cqp")
        assertTrue(events.seen.toString(), events.seen.containsAll(listOf("before", "show:REWARD_REWARD", "reward", "close")))
        assertEquals("300.0", events.shownEcpm)
        // The winner's ad is used up; the losers' leases went back to their caches, ready for the next bidding.
        assertEquals(5, adapter.mode4ReadyMask("ecpm100-r1", "ecpm300-r2", "ecpm200-cqp", generation, props))
    }

    @Test
    fun nothingCachedNorLoadableReportsNoWinner() {
        KvStore.putString("KEY_UID", "u1")
        val adapter = GromoreAdapter()
        val generation = adapter.mode4GenerationFor("mode4-empty")
        val events = show(generation, "fail-r1", "fail-r2", "fail-cqp")
        assertEquals(listOf("fail:-1"), events.seen)
    }

    @Test
    fun anInterstitialThatKeepsLosingIsReloadedOnceItIsAMinuteOld() {
        KvStore.putString("KEY_UID", "u1")
        val adapter = GromoreAdapter()
        val generation = adapter.mode4GenerationFor("mode4-refresh")
        adapter.cacheMode4InterstitialAd(activity, "ecpm150-refresh", generation, mapOf("userId" to "u1"))
        idle()
        fun cached() = InterFullAdHelper.cacheQueues.entries.single { it.key.placementId == "ecpm150-refresh" }.value.single()
        val stale = cached()
        // Three shows that the 300 reward wins, over a minute in all: the third loss reloads the interstitial.
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
            adapter.cacheMode4RewardAd(activity, "ecpm100-r1", generation, mapOf("userId" to "u1"))
            adapter.cacheMode4RewardAd(activity, "ecpm300-r2", generation, mapOf("userId" to "u1"))
            idle()
            val events = show(generation, "ecpm100-r1", "ecpm300-r2", "ecpm150-refresh")
            assertTrue(events.seen.toString(), events.seen.contains("show:REWARD_REWARD"))
        }
        idle()
        assertNotSame(stale, cached())
        assertTrue(cached().cachedAt > stale.cachedAt)
    }
}
