package com.garrilix.wrapper.ad.interstitialfull

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Interstitial cache refill: a legacy interstitial cache whose load fails tries again 5 s later (the first commit's
 * DeferredTask run by TokenReleaseTask).
 */
@RunWith(RobolectricTestRunner::class)
class InterstitialCacheRetryTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun aFailedCacheLoadIsTriedAgainFiveSecondsLater() {
        InterFullAdHelper.cacheInterstitial(activity, "fail-retry", null, 1)
        idleFor(0)
        val first = InterFullAdHelper.retryTasks["fail-retry"]!!
        assertEquals(InterFullAdHelper.PendingTaskState.PENDING, first.state.get())

        idleFor(5)
        // The retry ran its load, which failed again and scheduled the next try.
        assertEquals(InterFullAdHelper.PendingTaskState.FINISHED, first.state.get())
        val next = InterFullAdHelper.retryTasks["fail-retry"]
        assertNotNull(next)
        assertNotSame(first, next)
    }
}
