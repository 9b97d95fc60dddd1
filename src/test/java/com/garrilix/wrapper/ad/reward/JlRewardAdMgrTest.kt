package com.garrilix.wrapper.ad.reward

import android.app.Activity
import com.garrilix.common.app.AppKT
import android.os.Looper
import app.core.AdCallback3
import app.core.AdSource
import app.core.RewardArrivedInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A2: a reward video is loaded through GroMore, shown, and its reward and close reach the show callback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppKT::class)
class JlRewardAdMgrTest {

    private class Events : AdCallback3 {
        val seen = ArrayList<String>()
        var reward: RewardArrivedInfo? = null
        override fun onAdShow(adSource: AdSource) { seen += "show" }
        override fun onSuccess(adSource: AdSource) { seen += "success" }
        override fun onAdClose(adSource: AdSource, rewarded: Boolean) { seen += "close" }
        override fun onBeforeAdShow() { seen += "before" }
        override fun onRewardArrived(adSource: AdSource, rewardInfo: RewardArrivedInfo) { seen += "reward"; reward = rewardInfo }
        override fun onAdClicked(adSource: AdSource) { seen += "click" }
        override fun onFail(errorCode: Int, errorMessage: String) { seen += "fail:$errorCode" }
        override fun onVideoComplete(adSource: AdSource) { seen += "complete" }
        override fun onVideoSkipped(adSource: AdSource) { seen += "skipped" }
        override fun onSkip(adSource: AdSource) { seen += "skip" }
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun rewardVideoIsShownRewardedAndClosed() {
        val events = Events()
        JlRewardAdMgr.showRewardAd("reward-1", activity, mapOf("userId" to "u1"), events, null)
        idle()
        assertTrue(events.seen.containsAll(listOf("before", "show", "complete", "reward", "close")))
        assertTrue(events.reward!!.isRewardValid)
        assertEquals("JinBi", events.reward!!.rewardName)
    }

    @Test
    fun loadFailureAndClosingWithoutRewardTakeTheirPaths() {
        val failed = Events()
        JlRewardAdMgr.showRewardAd("fail-reward", activity, null, failed, null)
        idle()
        assertEquals(listOf("fail:20001"), failed.seen)

        val closed = Events()
        JlRewardAdMgr.showRewardAd("noreward-1", activity, null, closed, null)
        idle()
        assertTrue(closed.seen.contains("close"))
        assertTrue(closed.seen.none { it == "reward" })
    }
}
