package com.prilarix.sdk

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.prilarix.sdk.core.PrilaRixBridge
import com.prilarix.sdk.http.QdResponse
import com.prilarix.sdk.response.JlNet
import com.prilarix.sdk.response.request.JlError
import com.prilarix.sdk.response.request.JlRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
}
