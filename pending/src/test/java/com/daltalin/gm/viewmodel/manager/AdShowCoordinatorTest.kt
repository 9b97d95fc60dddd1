package com.daltalin.gm.viewmodel.manager

import android.app.Activity
import android.os.Looper
import app.core.HostContext
import com.daltalin.gm.service.AdForegroundService
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = com.garrilix.common.app.AppKT::class)
class AdShowCoordinatorTest {

    /** M14: a game video opens one ad session; when the ad flow ends the session closes and the ad service is no longer in the foreground. */
    @Test
    fun gameVideoRunsOneSession() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ctx = HostContext({ activity }, { activity }, { null }, { 1L }, MainScope())
        val coordinator = AdShowCoordinator(ctx) { _, _, _, _ -> }

        coordinator.showGameMixVideo("r1", "scene1", null, null, null, null, null, null)
        assertNotNull(coordinator.activeSession.get())

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(120))
        assertNull(coordinator.activeSession.get())
        assertFalse(AdForegroundService.isRunning)
    }
}
