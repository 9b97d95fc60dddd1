package com.garrilix.common.fingerprint

import android.os.Looper
import app.core.Analytics
import app.core.AppInitTask
import app.core.KvStore
import com.garrilix.common.app.JlApp
import com.garrilix.mvvm.secure.LicenseGate
import com.garrilix.mvvm.secure.NetHelp
import local.backend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * S12: the app's fingerprint step asks the SDK for the device token, which stops where the native library is missing
 * (-2); a token the SDK hands over is uploaded with the uid through NetHelp, which waits at the licence gate and is
 * refused when the licence check fails, so nothing reaches Users/sdkFingerprint.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceTokenUploadTest {

    /** The gate and NetHelp are process-wide: put them back as the app has them before its licence check starts. */
    @Before
    @After
    fun resetGate() {
        NetHelp.authRecoveryProvider = null
        LicenseGate::class.java.getDeclaredField("started").apply { isAccessible = true }.setBoolean(null, false)
        LicenseGate.state = LicenseGate.State.BYPASS
        LicenseGate.lastFailure = null
    }

    @After
    fun tearDown() {
        FingerprintUtils.destroy()
        KvStore.putString("KEY_UID", "")
    }

    private fun awaitEvent(id: Int, extra: Long? = null): Analytics.Event {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            Analytics.collectDiagnostics().lastOrNull { it.id == id && (extra == null || it.extra == extra) }?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        throw AssertionError("no diagnostic $id/$extra")
    }

    @Test
    fun tokenStepStopsAtTheNativeLibraryAndTheUploadAtTheGate() {
        LocalBackend.start()
        Analytics.reset()
        KvStore.putString("KEY_UID", "100001")

        AppInitTask(JlApp.instance, 8).run()
        assertEquals(-2, awaitEvent(1363).value)
        assertTrue(FingerprintUtils.isInitialized())

        LicenseGate.start()
        FingerprintUtils.uploadToken("device-token")
        awaitEvent(1364, 2L)
        LicenseGate.onLicenseResult(false, null)
        awaitEvent(1364, 4L)

        assertTrue(LocalBackend.requests().none { it.path == "Users/sdkFingerprint" })
    }
}
