package com.like.xx

import android.os.Looper
import com.cocos.lib.JsbBridge
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The game's bridge calls reach the game host and are answered to the game's script, by the current host only. */
@RunWith(RobolectricTestRunner::class)
class AppActivityTest {
    private val toScript = ArrayList<Pair<String, String>>()

    init {
        JsbBridge.scriptCallback = JsbBridge.ICallback { method, params -> toScript.add(method to params) }
    }

    @After
    fun tearDown() {
        JsbBridge.scriptCallback = null
    }

    @Test
    fun bridgeCallIsAnsweredToTheScript() {
        Robolectric.buildActivity(AppActivity::class.java).setup()
        JsbBridge.callByScript("getCurHost", """{"requestId":"r1","params":{}}""")
        shadowOf(Looper.getMainLooper()).idle()

        val answer = JSONObject(toScript.single { it.first == "getCurHost" }.second)
        assertEquals("r1", answer.getString("requestId"))
        assertEquals("online", answer.getJSONObject("params").getString("curHost"))
    }

    @Test
    fun anOlderHostNoLongerSendsToTheScript() {
        val first = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        Robolectric.buildActivity(AppActivity::class.java).setup()
        first.sendToJs("onMemoryPressure", "low")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(toScript.none { it.first == "onMemoryPressure" })
    }
}
