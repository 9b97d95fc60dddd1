package com.garrilix.lib_app_convert

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core.AppSessionManager
import com.qq.gdt.action.GDTAction
import local.backend.LocalBackend
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A10: init only records the config; the OAID gate starts ByteDance's session, then GDTAction 500 ms later. */
@RunWith(RobolectricTestRunner::class)
class AttributionTest {

    @Test
    fun anUnavailableOaidOpensTheGateAndBothSdksStart() {
        LocalBackend.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        LibAppConvert.init(app, "app-1", null, "channel-a", false, "1110", "secret")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(GDTAction.isStarted())

        AttributionCoordinator.onOaidRequestUnavailable()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        assertTrue(AppSessionManager.sessionTimeStart > 0)
        assertTrue(GDTAction.isStarted())
    }
}
