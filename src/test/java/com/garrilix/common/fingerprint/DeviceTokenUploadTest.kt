package com.garrilix.common.fingerprint

import android.os.Looper
import app.core.Analytics
import app.core.KvStore
import com.garrilix.common.app.JlApp
import local.backend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app's fingerprint step asks the SDK for the device token, which stops where the native library is missing
 * (-2); a token the SDK hands over is uploaded with the uid through NetHelp, which waits at the licence gate and is
 * refused when the licence check fails, so nothing reaches Users/sdkFingerprint.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceTokenUploadTest {

    @After
    fun tearDown() {
        FingerprintUtils.destroy()
        KvStore.putString("KEY_UID", "")
    }

    private fun awaitEvent(id: Int, extra: Long? = null): Analytics.Event {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            Analytics.collectDiagnostics().lastOrNull { it.id == id && (extra == null || it.extra == extra) }?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        throw AssertionError("no diagnostic $id/$extra")
    }

    @Test
    fun tokenStepStopsAtTheNativeLibraryAndTheUploadAtTheGate() {
        LocalBackend.start()
        Analytics.reset()
        KvStore.putString("KEY_UID", "100001")

        JlApp.instance.initSdkData() // the app's start once consent is given: the step runs 3 s after the SDK inits
        assertEquals(-2, awaitEvent(1363).value)
        assertTrue(FingerprintUtils.isInitialized())

        FingerprintUtils.uploadToken("device-token") // as the SDK hands over a token it got
        awaitEvent(1364, 2L)
        awaitEvent(1364, 4L) // refused: the app's licence check has failed and closed the gate

        assertTrue(LocalBackend.requests().none { it.path == "Users/sdkFingerprint" })
    }
}
