package com.prilarix.sdk

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core.ParamEncryptInterceptor
import com.google.gson.Gson
import com.prilarix.sdk.core.PrilaRixBridge
import com.prilarix.sdk.http.QdResponse
import com.prilarix.sdk.http.RetrofitApiManager
import com.prilarix.sdk.response.JlNet
import com.prilarix.sdk.response.request.JlError
import com.prilarix.sdk.response.request.JlRequest
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JlNetTest {

    /** The app config from the start: the licence bridge can't load, so the config request gets the gate's answer. */
    @Test
    fun configRequestGetsTheLicenceGateAnswer() {
        JlNet.init(ApplicationProvider.getApplicationContext<Application>())
        val failures = ArrayList<String?>()
        JlRequest.getConfig(object : JlRequest.JlRequestCallback<QdResponse<Any>> {
            override fun onSuccess(result: QdResponse<Any>) {
                throw AssertionError("config passed the licence gate")
            }

            override fun onFail(error: JlError) {
                failures.add(error.message)
            }
        })
        val deadline = System.currentTimeMillis() + 5000
        while (failures.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("SDK未授权，无法提供服务"), failures)
        assertFalse(PrilaRixBridge.isInitialized())
    }

    /** A GET through the encrypting interceptor goes on as it is, with no body. */
    @Test
    fun getPassesTheEncryptingInterceptor() {
        val sent = ArrayList<Request>()
        val client = OkHttpClient.Builder()
            .addInterceptor(ParamEncryptInterceptor(1))
            .addInterceptor { chain ->
                sent.add(chain.request())
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("{}".toResponseBody()).build()
            }
            .build()
        client.newCall(Request.Builder().url("http://localhost/api/list?page=2").build()).execute().close()
        assertEquals("http://localhost/api/list?page=2", sent.single().url.toString())
        assertNull(sent.single().body)
    }

    class LenientAnswer(val msg: String? = null, val gold: Long? = null, val ecpm: Double? = null, val code: Int = 0)

    /** The answers' Gson reads a text field the server sends as true, and boxed numbers sent as "", leniently. */
    @Test
    fun answersReadLenientValues() {
        val build = RetrofitApiManager::class.java.getDeclaredMethod("buildGson").apply { isAccessible = true }
        val gson = build.invoke(RetrofitApiManager.getInstance()) as Gson
        val answer = gson.fromJson("""{"msg":true,"gold":"","ecpm":"","code":7}""", LenientAnswer::class.java)
        assertEquals("true", answer.msg)
        assertEquals(0L, answer.gold)
        assertEquals(0.0, answer.ecpm)
        assertEquals(7, answer.code)
    }
}
