package com.daltalin.gm.viewmodel.manager

import com.cocos.lib.JsbBridge
import com.garrilix.common.network.HeldAtTheGate
import com.like.xx.AppActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The game's detection report, asked for by its script, goes through the host's HTTPS proxy with the fields
 * the host computed; the script hears its report id at once, and the server's answer once it is sent behind the
 * licence gate.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HeldAtTheGate.Proxy::class])
class DetectionReportTest {
    private val toScript = ArrayList<Pair<String, String>>()

    init {
        JsbBridge.scriptCallback = JsbBridge.ICallback { method, params -> toScript.add(method to params) }
    }

    @After
    fun tearDown() {
        JsbBridge.scriptCallback = null
        HeldAtTheGate.clear()
    }

    @Test
    fun detectionReportCarriesTheGamesAdErrorCodeAndItsAnswerReachesTheScript() {
        val uid = HeldAtTheGate.signIn("detection-report")
        Robolectric.buildActivity(AppActivity::class.java).setup()
        JsbBridge.callByScript("startDetectionReport",
            """{"requestId":"r1","params":{"sceneCode":"withdraw","registerPage":"ad-40020","showLoading":"1"}}""")
        val report = HeldAtTheGate.take("Users/detectionReport")
        // The SDK's scene report has no readable report_json here (its keys are erased): the body is the ad error code.
        assertEquals(mapOf("adErrorCode" to "ad-40020", "uid" to uid), report.fields)
        val answer = JSONObject(toScript.single { it.first == "startDetectionReport" }.second)
        assertEquals("r1", answer.getString("requestId"))
        assertTrue(answer.getJSONObject("params").getString("reportId").isNotEmpty())

        report.send()
        val relayed = JSONObject(toScript.single { it.first == "httpsRequest" }.second)
        assertEquals("-1", relayed.getString("requestId"))
        assertEquals(200, relayed.getJSONObject("params").getInt("status"))
    }
}
