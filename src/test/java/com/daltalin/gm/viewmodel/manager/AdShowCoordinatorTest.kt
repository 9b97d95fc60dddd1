package com.daltalin.gm.viewmodel.manager

import android.os.Looper
import app.core.AdSdkFacade2
import app.core.AppConfigLoader
import com.cocos.lib.JsbBridge
import com.daltalin.gm.service.AdForegroundService
import com.like.xx.AppActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdShowCoordinatorTest {
    private val toScript = ArrayList<Pair<String, String>>()

    init {
        JsbBridge.scriptCallback = JsbBridge.ICallback { method, params -> toScript.add(method to params) }
    }

    @After
    fun tearDown() {
        JsbBridge.scriptCallback = null
        AppConfigLoader.appConfig.setNewConfig(false)
        AdSdkFacade2.delegate = null
    }

    /**
     * The ad SDK's start on the game host: with the config the splash loaded, the host's start (the licence /
     * config check) initializes the ad SDK through the coordinator; once it is ready the startup
     * notice runs (switched off by the default config) and the game gets its one startRequest.
     */
    @Test
    fun theGameHostsStartInitializesTheAdSdk() {
        AdSdkFacade2.delegate = null
        AppConfigLoader.appConfig.setNewConfig(true)
        val host = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(AdSdkFacade2.isSDKInit())
        assertEquals(AdShowCoordinator.AdInitState.READY, host.viewModel.coordinator.initState)
        assertEquals(1, toScript.count { it.first == "startRequest" })
    }

    /**
     * The game's reward-video request opens an ad session on the game host and ends with the
     * answer to the game for that request and scene (the default config switches the ads off, so the
     * flow closes at once: onAdClose with no ecpm), with the ad service out of the foreground.
     */
    @Test
    fun rewardVideoRequestIsAnsweredToTheGame() {
        Robolectric.buildActivity(AppActivity::class.java).setup()
        JsbBridge.callByScript("showRewardVideo", """{"requestId":"r1","params":{"videoScene":"s1"}}""")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))

        val answer = JSONObject(toScript.single { it.first == "onAdClose" }.second)
        assertEquals("r1", answer.getString("requestId"))
        assertEquals("s1", answer.getJSONObject("params").getString("adScene"))
        assertEquals("reward", answer.getJSONObject("params").getString("adTypeName"))
        assertFalse(AdForegroundService.isRunning)
    }
}
