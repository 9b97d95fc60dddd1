package com.prilarix.sdk

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.prilarix.sdk.core.PrilaRixBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SceneReportTest {

    /**
     * M17: the withdraw-scene security report is built on a device without the SDK's native checks (the licence
     * bridge can't load). Its keys are hidden literals (empty here), so each field replaces the one before it and
     * the report keeps the last: the Java-side threat flags, none found.
     */
    @Test
    fun withdrawSceneReportIsBuiltWithoutTheNativeChecks() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val report = PrilaRixBridge.getSceneReport(context, "withdraw", "", "r-1")
        assertEquals("{\"\":0}", report)
        assertFalse(PrilaRixBridge.isInitialized())
    }
}
