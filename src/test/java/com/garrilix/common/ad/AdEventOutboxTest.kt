package com.garrilix.common.ad

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core.AdInfo
import app.core.ReportParams
import com.garrilix.common.ad.report.AdCallbackReporter
import com.garrilix.common.ad.report.AdEvent
import com.garrilix.common.ad.report.net.AdReportOutbox
import com.garrilix.common.app.JlApp
import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import com.prilarix.sdk.http.HttpModule
import local.backend.LocalBackend
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A9 from the ad's end: a reward video's FINISH event goes to the persistent outbox; behind the licence gate the
 * encrypted send is refused (-999), so the report stays queued with one failed attempt and nothing reaches the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.garrilix.common.app.AppKT::class)
class AdEventOutboxTest {

    private class Ad : AdInfo() {
        override fun getSlotId() = "reward-1"
        override fun getNetworkName() = "gdt"
        override fun getRequestId() = "req-1"
        override fun getShowId() = "show-1"
        override fun getEcpm() = "120"
        override fun getEncryptEcpm() = ""
    }

    private fun pending(context: Context): JSONArray =
        JSONArray(context.getSharedPreferences("jl_ad_report_outbox", Context.MODE_PRIVATE)
            .getString("pending_finish_reports", "[]") ?: "[]")

    /** The outbox is one per process: a send an earlier test left in flight (its answer posted to that test's main looper) would hold this one back. */
    @Before
    fun clearSendLeftInFlight() {
        AdReportOutbox.inFlightKey = null
    }

    @Test
    fun finishEventStaysQueuedWhileTheLicenceRefusesTheSend() {
        LocalBackend.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        HttpModule.init(app)
        JlApp.appContext = app
        val before = LocalBackend.requests().size

        AdCallbackReporter.report(Ad(), AdType.REWARD, AdEvent.FINISH, ReportParams("game"), "scene", "adjust")

        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline &&
            (pending(app).length() == 0 || pending(app).getJSONObject(0).optInt("failedAttempts") == 0)) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val queued = pending(app)
        assertEquals(1, queued.length())
        assertEquals("show-1", queued.getJSONObject(0).getString("showId"))
        assertEquals(1, queued.getJSONObject(0).getInt("failedAttempts"))
        assertEquals(before, LocalBackend.requests().size)
    }
}
