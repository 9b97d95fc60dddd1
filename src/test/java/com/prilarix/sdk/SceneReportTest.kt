package com.prilarix.sdk

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.prilarix.sdk.core.PrilaRixBridge
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SceneReportTest {

    /**
     * M17: the withdraw-scene security report is built on a device without the SDK's native checks
     * (the licence bridge can't load): a JSON object comes back, not the empty answer of a failed build.
     */
    @Test
    fun withdrawSceneReportIsBuiltWithoutTheNativeChecks() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val report = PrilaRixBridge.getSceneReport(context, "withdraw", "", "r-1")
        assertFalse(report.isEmpty())
        assertEquals(JSONObject::class.java, JSONObject(report).javaClass)
        assertFalse(PrilaRixBridge.isInitialized())
    }
}
