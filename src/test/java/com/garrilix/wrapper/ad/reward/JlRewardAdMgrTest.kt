package com.garrilix.wrapper.ad.reward

import android.app.Activity
import android.content.Context
import android.os.Looper
import app.core.AdCallback3
import app.core.AdSdkFacade
import app.core.AdSdkFacade2
import app.core.AdSource
import app.core.AppConfigLoader
import app.core.BaseItem
import app.core.RewardArrivedInfo
import com.cocos.lib.JsbBridge
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.network.HeldAtTheGate
import com.garrilix.common.utils.GsonUtil
import com.like.xx.AppActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A reward video loaded through GroMore, from the game's request and on its failure paths. */
@RunWith(RobolectricTestRunner::class)
class JlRewardAdMgrTest {

    private class Events : AdCallback3 {
        val seen = ArrayList<String>()
        override fun onAdShow(adSource: AdSource) { seen += "show" }
        override fun onSuccess(adSource: AdSource) { seen += "success" }
        override fun onAdClose(adSource: AdSource, rewarded: Boolean) { seen += "close" }
        override fun onBeforeAdShow() { seen += "before" }
        override fun onRewardArrived(adSource: AdSource, rewardInfo: RewardArrivedInfo) { seen += "reward" }
        override fun onAdClicked(adSource: AdSource) { seen += "click" }
        override fun onFail(errorCode: Int, errorMessage: String) { seen += "fail:$errorCode" }
        override fun onVideoComplete(adSource: AdSource) { seen += "complete" }
        override fun onVideoSkipped(adSource: AdSource) { seen += "skipped" }
        override fun onSkip(adSource: AdSource) { seen += "skip" }
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun restore() {
        // The outbox retries on its own thread after the test: leave it nothing to resend into the next one.
        RuntimeEnvironment.getApplication().getSharedPreferences("jl_ad_report_outbox", Context.MODE_PRIVATE).edit().clear().commit()
        AppConfigLoader.appConfig = AppConfigBean()
        AdSdkFacade2.delegate = null
        JsbBridge.scriptCallback = null
    }

    /**
     * As the player reaches it: the splash has bound the ad SDK, the server's config turns the ads on, and the
     * game asks for a reward video: it is shown, the game hears the show and the close with its eCPM, and the reward's
     * FINISH report for Users/advert is kept in the outbox (the send itself stays behind the licence gate).
     */
    @Test
    fun theGamesRewardRequestShowsAVideoAndReportsTheReward() {
        AdSdkFacade.init(RuntimeEnvironment.getApplication(), object : BaseItem {
            override fun onSuccess() = Unit
            override fun onFail(code: String, msg: String) = Unit
        })
        idle()
        AppConfigLoader.appConfig = GsonUtil.jsonToBean("""{"adSwitch":1}""", AppConfigBean::class.java)!!
        val toGame = ArrayList<Pair<String, JSONObject>>()
        JsbBridge.scriptCallback = JsbBridge.ICallback { method, params -> toGame.add(method to JSONObject(params)) }
        Robolectric.buildActivity(AppActivity::class.java).setup()

        JsbBridge.callByScript("showRewardVideo", """{"requestId":"r1","params":{"videoScene":"s1"}}""")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))

        assertEquals(listOf("onAdShow", "onAdClose"), toGame.map { it.first })
        val closed = toGame.last().second
        assertEquals("r1", closed.getString("requestId"))
        assertEquals("100.0", closed.getJSONObject("params").getString("ecpm"))
        // The outbox keeps the report on its own thread (its send waits for, or is refused at, the licence gate);
        // that thread is shared by every test in this run, so the report can be stored some seconds late.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("jl_ad_report_outbox", Context.MODE_PRIVATE)
        fun outbox() = JSONArray(prefs.getString("pending_finish_reports", "[]"))
        HeldAtTheGate.settle(35_000) { outbox().length() > 0 }
        val report = outbox().getJSONObject(0)
        assertEquals(closed.getJSONObject("params").getString("showId"), report.getString("showId"))
        assertEquals("reward", report.getString("smallType"))
        // The reward arrived and was verified: without the shell_guard library it is allowed with risk, so reviewed.
        assertEquals("review", report.getString("adExt"))
    }

    @Test
    fun loadFailureTimeoutAndClosingWithoutRewardTakeTheirPaths() {
        val failed = Events()
        JlRewardAdMgr.showRewardAd("fail-reward", activity, null, failed, null)
        idle()
        assertEquals(listOf("fail:20001"), failed.seen)

        // The SDK never answers: the load times out and the show fails.
        val timedOut = Events()
        JlRewardAdMgr.showRewardAd("timeout-reward", activity, null, timedOut, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(listOf("fail:-1"), timedOut.seen)

        val closed = Events()
        JlRewardAdMgr.showRewardAd("noreward-1", activity, null, closed, null)
        idle()
        assertTrue(closed.seen.contains("close"))
        assertTrue(closed.seen.none { it == "reward" })
    }
}
