package com.garrilix.common.ad

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core.AdReportApi
import app.core.AdReportCallFactory
import app.core.ResultCallback
import com.garrilix.common.network.CallbackRegistry
import com.prilarix.sdk.http.HttpModule
import com.prilarix.sdk.http.QdResponse
import com.prilarix.sdk.http.RetrofitApiManager
import local.backend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import java.util.TreeMap

/**
 * A9 behind the licence gate (the SDK encrypts nothing here, so the report's fields go out as built): an ad load
 * failure goes to Advert/errReport and an ad event to Users/advert through the reports' own API and call factory.
 */
@RunWith(RobolectricTestRunner::class)
class AdReportTest {

    private class Recorder : ResultCallback {
        val results = ArrayList<Any?>()
        override fun onFailed(show: Boolean, code: Int, message: String) { results.add("failed $code $message") }
        override fun onSuccess(result: Any?, code: Int, message: String?) { results.add("ok $code") }
    }

    private fun send(type: Int, fields: Map<String, String>): Any? {
        val api = RetrofitApiManager.getInstance().getApiService(AdReportApi::class.java)
        @Suppress("UNCHECKED_CAST")
        val call = AdReportCallFactory(api, type).createCall(TreeMap(fields)) as Call<QdResponse<Any>>
        val recorder = Recorder()
        CallbackRegistry().enqueue(call, false, recorder)
        val deadline = System.currentTimeMillis() + 5000
        while (recorder.results.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return recorder.results.single()
    }

    @Test
    fun failureAndEventReportsReachTheirServerPaths() {
        LocalBackend.start()
        HttpModule.init(ApplicationProvider.getApplicationContext<Application>())

        assertEquals("ok 200", send(0, mapOf("uid" to "100001", "ad_poi" to "r1,r2", "ad_type" to "reward", "ad_scene" to "game", "err_code" to "20001", "err_msg" to "no ad fill")))
        val failure = LocalBackend.requests().last()
        assertEquals("Advert/errReport", failure.path)
        assertEquals("20001", failure.field("err_code"))
        assertEquals("game", failure.field("ad_scene"))

        assertEquals("ok 200", send(1, mapOf("uid" to "100001", "aid" to "r1", "event_type" to "3", "show_id" to "s1", "ecpm" to "120")))
        assertEquals("Users/advert", LocalBackend.requests().last().path)
        assertEquals("3", LocalBackend.requests().last().field("event_type"))
    }
}
