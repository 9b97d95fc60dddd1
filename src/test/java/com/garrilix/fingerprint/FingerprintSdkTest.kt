package com.garrilix.fingerprint

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import local.backend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicReference

/** A12: the fingerprint SDK's request runs on its worker and stops where the native library is missing. */
@RunWith(RobolectricTestRunner::class)
class FingerprintSdkTest {

    @After
    fun tearDown() = FingerprintSDK.destroy()

    private fun config() = FingerprintSDK.Config.Builder().serverUrl(LocalBackend.start() + "api/v1/report").build()

    private fun answerOf(request: (FingerprintSDK.Callback) -> Unit): Pair<Int, String?> {
        val answer = AtomicReference<Pair<Int, String?>>()
        request(object : FingerprintSDK.Callback {
            override fun onSuccess(deviceId: String?) = answer.set(0 to deviceId)
            override fun onError(errorCode: Int, message: String?) = answer.set(errorCode to message)
        })
        val deadline = System.currentTimeMillis() + 10_000
        while (answer.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return answer.get()
    }

    @Test
    fun withoutTheNativeLibraryAFingerprintRequestAnswersMinus2() {
        FingerprintSDK.init(ApplicationProvider.getApplicationContext(), config())

        val answer = answerOf { FingerprintSDK.getInstance().getFingerprint(it) }

        assertFalse(FingerprintSDK.isNativeLoaded())
        assertEquals(-2, answer.first)
    }

    @Test
    fun anSdkThatWasNotInitializedAnswersMinus5() {
        val sdk = FingerprintSDK(ApplicationProvider.getApplicationContext(), config())

        assertEquals(-5, answerOf { sdk.getFingerprint(it) }.first)
    }

    @Test(expected = IllegalArgumentException::class)
    fun requireHttpsRefusesAPlainHttpServer() {
        FingerprintSDK.Config.Builder().serverUrl("http://localhost/api/v1/report").requireHttps(true).build()
    }
}
