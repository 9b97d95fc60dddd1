package com.garrilix.common.push

import android.content.Context
import android.content.Intent
import android.os.Looper
import app.core.KvStore
import com.daltalin.gm.activity.GMWebActivity
import local.backend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A notification-bar launch that brings the user back to the game page records a push recall: today's report
 * is queued in the outbox and sent as the user's event 40001; behind the licence gate the encrypted send is refused
 * (-999, not retried), so today's entry stays with one failed attempt and nothing reaches the server.
 */
@RunWith(RobolectricTestRunner::class)
class PushRecallTest {

    @Test
    fun notificationLaunchQueuesTodaysRecallWhichStopsAtTheGate() {
        LocalBackend.start()
        val before = LocalBackend.requests().size
        KvStore.putBoolean("KEY_SHOW_GUIDE", false)
        KvStore.putString("KEY_UID", "100001")
        val app = RuntimeEnvironment.getApplication()
        val outbox = app.getSharedPreferences("jl_push_recall_outbox", Context.MODE_PRIVATE)

        Robolectric.buildActivity(GMWebActivity::class.java).setup().newIntent(Intent("5"))
        val deadline = System.currentTimeMillis() + 5000
        while (outbox.getInt(PushRecallEventReporter.KEY_FAILED_ATTEMPTS, 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()), outbox.getString(PushRecallEventReporter.KEY_PENDING_DATE, ""))
        assertEquals(1, outbox.getInt(PushRecallEventReporter.KEY_FAILED_ATTEMPTS, 0))
        assertEquals(Long.MAX_VALUE, outbox.getLong(PushRecallEventReporter.KEY_NEXT_ATTEMPT_AT, 0L))
        assertEquals(before, LocalBackend.requests().size)
    }
}
