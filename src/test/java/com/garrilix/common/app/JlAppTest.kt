package com.garrilix.common.app

import android.os.Looper
import app.core.KvStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * On first start nothing is initialised before the user agrees, and work the agreement page
 * registers (the config fetch) waits until the SDK init has finished.
 */
@RunWith(RobolectricTestRunner::class)
class JlAppTest {

    @Test
    fun workRegisteredBeforeTheSdkInitRunsOnlyOnceItHasFinished() {
        val app = JlApp.instance
        assertTrue("first start: the agreement is still to be shown", KvStore.getBoolean("KEY_SHOW_GUIDE", true))
        assertFalse(app.isInitialized)

        val ran = ArrayList<String>()
        app.registerPending { ran.add("config") }
        val dropped = app.registerPending { ran.add("dropped") }
        dropped.active.set(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), ran)

        app.setState(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("config"), ran)
        assertTrue(app.isInitialized)

        app.registerPending { ran.add("later") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("config", "later"), ran)
    }
}
