package com.garrilix.wrapper.ad.interstitialfull

import android.app.Activity
import android.os.Looper
import app.core.FullScreenAdListener2
import app.core.JlInterstitialFullAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** An interstitial is loaded through GroMore, shown, and its events reach the show callback. */
@RunWith(RobolectricTestRunner::class)
class InterFullAdHelperTest {

    private class Events : FullScreenAdListener2 {
        val seen = ArrayList<String>()
        var shown: JlInterstitialFullAd? = null
        override fun onAdClicked(ad: JlInterstitialFullAd) { seen += "click" }
        override fun onAdClose(ad: JlInterstitialFullAd) { seen += "close" }
        override fun onAdShow(ad: JlInterstitialFullAd) { seen += "show"; shown = ad }
        override fun onFail(code: Int, errorMessage: String) { seen += "fail:$code" }
        override fun onSuccess(ad: JlInterstitialFullAd) { seen += "success" }
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The placement's legacy cache queue (the queues are keyed by the cache compatibility key). */
    private fun queueOf(placementId: String) =
        InterFullAdHelper.cacheQueues.entries.singleOrNull { it.key.placementId == placementId }?.value

    @Test
    fun cachedInterstitialIsShownAndClosed() {
        InterFullAdHelper.cacheInterstitial(activity, "cqp-1", mapOf("userId" to "u1"), 1)
        idle()
        assertEquals(1, queueOf("cqp-1")?.size)

        val events = Events()
        InterFullAdHelper.showInterstitialWithCallback(events, "cqp-1", activity, mapOf("userId" to "u1"))
        idle()
        assertEquals(listOf("show", "close", "success"), events.seen)
        // The shown ad left the cache, and a refill was loaded behind it.
        assertTrue(queueOf("cqp-1")!!.none { it.showStarted.get() })
    }

    @Test
    fun loadFailureAndSkipThresholdTakeTheFailurePath() {
        val failed = Events()
        InterFullAdHelper.showInterstitialWithCallback(failed, "fail-cqp", activity, null)
        idle()
        assertEquals(listOf("fail:20001"), failed.seen)

        // The stand-in's eCPM is 100; a threshold above it skips the show with -2.
        val skipped = Events()
        InterFullAdHelper.showInterstitialWithCallback(skipped, "cqp-2", activity, mapOf("interstitial_ecpm_skip_threshold" to 500))
        idle()
        assertEquals(listOf("fail:-2"), skipped.seen)
    }

    @Test
    fun showWhileTheCacheLoadRunsWaitsForThatLoadsAd() {
        InterFullAdHelper.cacheInterstitial(activity, "cqp-3", mapOf("userId" to "u1"), 1)
        val events = Events()
        InterFullAdHelper.showInterstitialWithCallback(events, "cqp-3", activity, mapOf("userId" to "u1"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("show", "close", "success"), events.seen)
        // The ad shown is the cache's own load (a preload), not a second, direct load.
        assertTrue(events.shown!!.preload)
    }
}
