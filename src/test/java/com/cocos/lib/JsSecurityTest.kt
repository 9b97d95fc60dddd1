package com.cocos.lib

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The JS key fetch runs from the app's start and stops where its native part (the engine's .so) is missing. */
@RunWith(RobolectricTestRunner::class)
class JsSecurityTest {
    @Test
    fun keyFetchStopsAtTheMissingNativeBridge() {
        // The application's start ran the initializer: no script among the assets carries the encryption mark.
        assertTrue(JsSecurityInitializer.isInitialized())
        assertFalse(JsSecurityInitializer.isUsingJingLink())

        // What the engine calls once its library is loaded: the native crypto bridge is not there.
        JsSecurityInitializer.triggerInit()
        assertFalse(JsSecurityHelper.ensureKeyReady())
        assertEquals("JNI_BRIDGE_MISSING", JsSecurityHelper.getLastFailureCode())
    }
}
