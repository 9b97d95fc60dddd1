package com.garrilix.common.auth

import android.os.Looper
import app.core.KvStore
import app.core.LoadCallback
import app.core.UserManager
import com.garrilix.mvvm.secure.LicenseGate
import com.garrilix.mvvm.secure.NetHelp
import local.backend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * S7: an auth waiter starts a token refresh through the request layer; the refresh waits at the
 * licence gate, and the failing licence check releases the waiter with the gate's failure.
 */
@RunWith(RobolectricTestRunner::class)
class AuthSessionTest {
    /** The gate is process-wide: an earlier test may have settled it; put it back as a fresh start has it. */
    @Before
    fun freshGate() {
        LicenseGate::class.java.getDeclaredField("started").apply { isAccessible = true }.setBoolean(null, false)
        LicenseGate.state = LicenseGate.State.BYPASS
    }

    @Test
    fun tokenRefreshWaitsForLicenceAndFailsWithIt() {
        LocalBackend.start()
        KvStore.putBoolean("KEY_SHOW_GUIDE", false)
        UserManager.onUidChanged("10001")
        LicenseGate.start()
        // The session the application hands the request layer, which registers a rejected request's waiter so.
        val session = NetHelp.authRecoveryProvider!!

        var failure: Pair<Int, String>? = null
        var ready = false
        session.registerWaiter(session.captureSnapshot(), object : LoadCallback {
            override fun onReady() { ready = true }
            override fun onFailure(errorCode: Int, errorMessage: String) { failure = errorCode to errorMessage }
        }, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, failure)
        // The licence check fails here (no native library); its verdict reaches the waiting refresh.
        LicenseGate.onLicenseResult(false, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(failure!!.second.contains("SDK未授权"))
        assertTrue(LicenseGate.isDenied())
        assertEquals(false, ready)
        assertEquals(-1, failure?.first)
        assertTrue(LocalBackend.requests().none { it.path == "Users/authToken" })
    }
}
