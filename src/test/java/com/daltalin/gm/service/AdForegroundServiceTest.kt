package com.daltalin.gm.service

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.core.ForegroundSessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdForegroundServiceTest {

    /** An ad session keeps the service in the foreground; its notification opens the trampoline; the last session ends it. */
    @Test
    fun adSessionsRunTheForegroundService() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val reward = ForegroundSessionManager.newSession("reward")
        val skip = ForegroundSessionManager.newSession("skip5")
        ForegroundSessionManager.start(app, reward)
        val intent = shadowOf(app).nextStartedService
        assertEquals(AdForegroundService::class.java.name, intent.component!!.className)
        val service = Robolectric.buildService(AdForegroundService::class.java, intent).create().startCommand(0, 1).get()

        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("观看视频中...", shadowOf(notification).contentTitle)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(NotificationTrampolineActivity::class.java.name, tap.component!!.className)
        assertTrue(Robolectric.buildActivity(NotificationTrampolineActivity::class.java, tap).setup().get().isFinishing)

        ForegroundSessionManager.start(app, skip)
        ForegroundSessionManager.stop(app, reward)
        assertNull(shadowOf(app).nextStoppedService)
        assertTrue(AdForegroundService.isRunning)
        ForegroundSessionManager.stop(app, skip)
        assertEquals(AdForegroundService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertFalse(AdForegroundService.isRunning)
    }
}
