package com.daltalin.gm.viewmodel

import app.core.KvStore
import com.cocos.lib.JsbBridge
import com.garrilix.common.ad.BannerAdFlowTest
import com.garrilix.common.network.HeldAtTheGate
import com.like.xx.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A reward video the game host shows has YiDun's risk token (of the config's plugin business) uploaded with the
 * user's uid, checked by the server behind the licence gate, as many times as the server's check count allows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HeldAtTheGate.Registry::class])
class YiDunRiskTokenTest {

    @After
    fun tearDown() {
        JsbBridge.scriptCallback = null
        BannerAdFlowTest.restoreAdState()
    }

    @Test
    fun aShownRewardVideosRiskTokenIsUploadedOncePerCheckCount() {
        val toScript = ArrayList<String>()
        JsbBridge.scriptCallback = JsbBridge.ICallback { method, _ -> toScript.add(method) }
        // The config answer signs the device's user in; the ad ids come after it, and the ad SDK is bound as the splash binds it.
        BannerAdFlowTest.configAndAdsIn(mapOf("adSwitch" to 1, "yidun_check_risk_count" to 1, "yidun_business_id_plugin" to "plugin-biz"),
            mapOf("reward_id" to "risk-reward"))
        Robolectric.buildActivity(AppActivity::class.java).setup()

        JsbBridge.callByScript("showRewardVideo", """{"requestId":"r1","params":{"videoScene":"s1"}}""")
        val upload = HeldAtTheGate.take("Game/uploadYiDunVerifyToken")
        val uid = KvStore.getString("KEY_UID", "") // the one the config answer handed out, kept by the app
        assertTrue(uid.isNotEmpty())
        assertEquals(listOf(uid, ""), listOf("uid", "sceneType").map { upload.fields[it] }) // the host asks with no scene
        assertTrue(upload.fields["token"]!!.startsWith("plugin-biz:"))
        // Behind the gate: the server counts no risk for a fresh token, which leaves the app at the config's one check.
        upload.send()
        HeldAtTheGate.settle(30_000) { "onAdClose" in toScript }

        JsbBridge.callByScript("showRewardVideo", """{"requestId":"r2","params":{"videoScene":"s1"}}""")
        HeldAtTheGate.settle(30_000) { toScript.count { it == "onAdClose" } == 2 }
        assertEquals(listOf("onAdShow", "onAdClose", "onAdShow", "onAdClose"), toScript)
        assertTrue(runCatching { HeldAtTheGate.take("Game/uploadYiDunVerifyToken") }.isFailure)
    }
}
