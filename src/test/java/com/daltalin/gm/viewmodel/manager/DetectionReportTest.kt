package com.daltalin.gm.viewmodel.manager

import com.cocos.lib.JsbBridge
import com.garrilix.common.network.HeldAtTheGate
import com.like.xx.AppActivity
import local.backend.ReportPaths
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** M15: the game's detection report goes through the host's HTTPS proxy; behind the licence gate the server keeps it. */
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
    fun detectionReportFromTheGameIsKeptByTheServer() {
        val uid = HeldAtTheGate.signIn("detection-report")
        Robolectric.buildActivity(AppActivity::class.java).setup()
        JsbBridge.callByScript("startDetectionReport",
            """{"requestId":"r1","params":{"sceneCode":"withdraw","registerPage":"ad-40020","showLoading":"1"}}""")
        val report = HeldAtTheGate.take("Users/detectionReport")
        val answer = JSONObject(toScript.single { it.first == "startDetectionReport" }.second)
        assertEquals("r1", answer.getString("requestId"))
        assertEquals(uid, report.fields["uid"])

        report.send()
        assertEquals(listOf(mapOf("adErrorCode" to "ad-40020")), ReportPaths.detectionReports[uid])
    }
}
