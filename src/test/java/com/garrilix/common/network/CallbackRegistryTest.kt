package com.garrilix.common.network

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core.ApiCallCreator
import app.core.AuthInfo
import app.core.ReportParamsProvider
import app.core.ResultCallback
import com.daltalin.gm.bean.WithdrawRecordBean
import com.daltalin.gm.request.GameIBbzApiServer
import com.prilarix.sdk.http.HttpModule
import com.prilarix.sdk.http.QdResponse
import com.prilarix.sdk.http.RetrofitApiManager
import local.backend.LocalBackend
import local.backend.MoneyPaths
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import java.util.TreeMap

@RunWith(RobolectricTestRunner::class)
class CallbackRegistryTest {

    private class Recorder : ResultCallback {
        val results = ArrayList<Any?>()

        override fun onFailed(show: Boolean, code: Int, message: String) {
            results.add("failed $code $message")
        }

        override fun onSuccess(result: Any?, code: Int, message: String?) {
            results.add(result)
        }
    }

    private fun await(recorder: Recorder): Any? {
        val deadline = System.currentTimeMillis() + 5000
        while (recorder.results.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return recorder.results.single()
    }

    private fun send(fields: Map<String, String>): Any? {
        val server = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer::class.java)
        @Suppress("UNCHECKED_CAST")
        val call = ApiCallCreator(server, 23).create(TreeMap(fields)) as Call<QdResponse<Any>>
        val recorder = Recorder()
        CallbackRegistry().enqueue(call, true, recorder)
        return await(recorder)
    }

    /** M3 from the app: the fields are encrypted by the SDK, whose licence can't be granted here, so nothing is sent. */
    @Test
    fun gameRequestGetsTheLicenceGateAnswer() {
        LocalBackend.start()
        val before = LocalBackend.requests().size
        val server = RetrofitApiManager.getInstance().getApiService(GameIBbzApiServer::class.java)
        val recorder = Recorder()
        CallbackRegistry().execute(
            ReportParamsProvider { AuthInfo("1", "app", TreeMap(mapOf("uid" to "100001", "page" to "1"))) },
            ApiCallCreator(server, 23), true, false, recorder
        )
        assertEquals("failed -999 SDK未授权，无法提供服务", await(recorder))
        assertEquals(before, LocalBackend.requests().size)
    }

    /** M3 behind the licence gate: a game call (withdrawal records) goes to the game server, and the envelope's result reaches the callback as the call's bean. */
    @Test
    fun gameRequestDeliversTheEnvelopeResult() {
        LocalBackend.start()
        HttpModule.init(ApplicationProvider.getApplicationContext<Application>())
        MoneyPaths.reset()
        MoneyPaths.addWithdrawal("100001", "0.3", 1, 1)

        val page = send(mapOf("uid" to "100001", "page" to "1", "limit" to "10", "type" to "1")) as WithdrawRecordBean
        assertEquals("0.3", page.list!!.single().money)
        assertEquals("Game/getWithdrawRecord", LocalBackend.requests().last().path)
    }
}
