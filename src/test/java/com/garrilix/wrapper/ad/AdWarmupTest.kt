package com.garrilix.wrapper.ad

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.core.AdConfigLoader
import com.garrilix.common.bean.AdIdConfigBean
import app.core.AdSdkFacade
import app.core.AdSdkFacade2
import app.core.AppConfigLoader
import app.core.BaseItem
import app.core.KvStore
import com.cocos.lib.JsbBridge
import com.daltalin.gm.GameJsInteraction
import com.daltalin.gm.activity.GMWebActivity
import com.garrilix.common.ad.Mode4WarmupController
import com.garrilix.common.ad.mode.Mode4WarmupRuntimeState
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.utils.GsonUtil
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import com.like.xx.AppActivity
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Ads are cached ahead of their show, on the page's request and when the network comes back. */
@RunWith(RobolectricTestRunner::class)
class AdWarmupTest {

    /** The splash has bound the ad SDK; the server's config is [json], its ad-id config names this test's placements. */
    private fun start(json: String) {
        restore() // nothing cached by an earlier test
        AdConfigLoader.cachedConfig = GsonUtil.jsonToBean(
            """{"aid_list":{"reward_id":"warm-r1","reward_id2":"warm-r2","full_screen_id":"warm-full","cqp_id":"warm-cqp"}}""",
            AdIdConfigBean::class.java,
        )
        AdSdkFacade.init(RuntimeEnvironment.getApplication(), object : BaseItem {
            override fun onSuccess() = Unit
            override fun onFail(code: String, msg: String) = Unit
        })
        shadowOf(Looper.getMainLooper()).idle()
        AppConfigLoader.appConfig = GsonUtil.jsonToBean(json, AppConfigBean::class.java)!!
    }

    private fun cached() = JlRewardAdMgr.cacheQueues.filterValues { it.isNotEmpty() }.keys.map { it.placementId }.sorted() +
        InterFullAdHelper.cacheQueues.filterValues { it.isNotEmpty() }.keys.map { it.placementId }

    /** The game host opens offline (window focused), then the network comes back and the warmup runs a minute. */
    private fun openHostOfflineThenOnline() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork!!
        shadowOf(cm).setNetworkCapabilities(network, null)
        Robolectric.buildActivity(AppActivity::class.java).setup().windowFocusChanged(true)
        assertEquals(null, Mode4WarmupController.currentRuntime)

        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(network, online)
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(network) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
    }

    @After
    fun restore() {
        // A show's FINISH report retries from the outbox's own thread: leave it nothing to resend into the next test.
        RuntimeEnvironment.getApplication().getSharedPreferences("jl_ad_report_outbox", Context.MODE_PRIVATE).edit().clear().commit()
        JsbBridge.scriptCallback = null
        Mode4WarmupController.cancelWarmup()
        // A fresh app has made no ad request yet (the controller is one per process, its request times outlive a test).
        Mode4WarmupController.lastRequestTime.set(0L)
        Mode4WarmupController.splashRequestTime.set(0L)
        AppConfigLoader.appConfig = AppConfigBean()
        AdConfigLoader.cachedConfig = null
        AdSdkFacade2.delegate = null
        JlRewardAdMgr.cacheQueues.clear()
        InterFullAdHelper.cacheQueues.clear()
    }

    @Test
    fun theGamePagesCacheRequestPreloadsTheRewardAndInterstitial() {
        start("""{"adSwitch":1}""")
        val activity = Robolectric.buildActivity(GMWebActivity::class.java).setup().windowFocusChanged(true).get()
        val bridge = shadowOf(activity.mDatabind.jlWebView).getJavascriptInterface("android") as GameJsInteraction

        bridge.cacheAd()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))

        assertEquals(listOf("warm-r1", "warm-cqp"), cached())
    }

    /**
     * Mode 4 (reward + reward + interstitial bidding) on a one-at-a-time device (Robolectric's: warmup concurrency 1):
     * the network coming back on the game host warms all three up; the game's reward request takes the 600
     * interstitial of the three; the warmup then reloads it, and the next request takes that reloaded one.
     */
    @Test
    fun aMode4ShowsSpentInterstitialIsReloadedForTheNextShow() {
        start("""{"adSwitch":1,"adCqpSwitch":1,"incentiveBidding":"4"}""")
        AdConfigLoader.cachedConfig = GsonUtil.jsonToBean(
            """{"aid_list":{"reward_id":"ecpm150-r1","reward_id2":"ecpm480-r2","full_screen_id":"ecpm600-full"}}""",
            AdIdConfigBean::class.java,
        )
        KvStore.putString("KEY_UID", "100001") // the user the config handed out
        val toScript = ArrayList<String>()
        JsbBridge.scriptCallback = JsbBridge.ICallback { method, params -> toScript.add("$method ${JSONObject(params).getJSONObject("params").optString("ecpm")}") }
        openHostOfflineThenOnline()
        assertEquals(Mode4WarmupRuntimeState.COMPLETE, Mode4WarmupController.currentRuntime!!.runtimeState)
        assertEquals(listOf("ecpm150-r1", "ecpm480-r2", "ecpm600-full"), cached())

        JsbBridge.callByScript("showRewardVideo", """{"requestId":"r1","params":{"videoScene":"s1"}}""")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70))
        assertEquals(listOf("onAdClose 600.0"), toScript)
        assertEquals(7, Mode4WarmupController.readyMask(Mode4WarmupController.currentRuntime!!.plan))

        val reloaded = InterFullAdHelper.cacheQueues.values.flatten().single { InterFullAdHelper.isAdValid(it) }
        JsbBridge.callByScript("showRewardVideo", """{"requestId":"r2","params":{"videoScene":"s1"}}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("onAdClose 600.0", "onAdClose 600.0"), toScript)
        assertTrue(reloaded.showStarted.get())
    }

    /**
     * Mode 4 on the H5 game page: its cache request warms the three up, its reward takes the warmed 600 interstitial
     * (no load at show time), the spent one is reloaded and the next reward takes that one.
     */
    @Test
    fun theGamePagesMode4RewardTakesTheWarmedCandidates() {
        start("""{"adSwitch":1,"adCqpSwitch":1,"incentiveBidding":"4"}""")
        AdConfigLoader.cachedConfig = GsonUtil.jsonToBean(
            """{"aid_list":{"reward_id":"ecpm150-r1","reward_id2":"ecpm480-r2","full_screen_id":"ecpm600-full"}}""",
            AdIdConfigBean::class.java,
        )
        KvStore.putString("KEY_UID", "100001")
        val activity = Robolectric.buildActivity(GMWebActivity::class.java).setup().windowFocusChanged(true).get()
        val webView = activity.mDatabind.jlWebView
        val bridge = shadowOf(webView).getJavascriptInterface("android") as GameJsInteraction
        bridge.cacheAd()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        val warmed = InterFullAdHelper.cacheQueues.values.flatten().single()

        bridge.showRewardVideo("11", "1")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("javascript:onAdClose('11','600\\u002e0')", shadowOf(webView).lastLoadedUrl)
        assertTrue(warmed.showStarted.get())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70))
        val reloaded = InterFullAdHelper.cacheQueues.values.flatten().single { InterFullAdHelper.isAdValid(it) }
        bridge.showRewardVideo("11", "1")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(reloaded.showStarted.get())
    }
}
