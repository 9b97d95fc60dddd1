package com.garrilix.common.auth

import app.core.KvStore
import app.core.LoadCallback
import app.core.UserManager
import com.garrilix.common.app.JlApp
import com.garrilix.common.network.HeldAtTheGate
import com.garrilix.mvvm.secure.LicenseGate
import com.garrilix.mvvm.secure.NetHelp
import local.backend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * S7: an auth waiter starts a token refresh through the request layer; the refresh goes to the
 * licence gate, which the app's start closes when its licence check fails, and the waiter gets the gate's failure.
 */
@RunWith(RobolectricTestRunner::class)
class AuthSessionTest {
    @Test
    fun tokenRefreshFailsWithTheLicenceGate() {
        LocalBackend.start()
        KvStore.putBoolean("KEY_SHOW_GUIDE", false)
        UserManager.onUidChanged("10001")
        JlApp.instance.initSdkData() // the app's start once consent is given: the licence check starts, and fails here
        HeldAtTheGate.settle(5000) { LicenseGate.isDenied() }
        // The session the application hands the request layer, which registers a rejected request's waiter so.
        val session = NetHelp.authRecoveryProvider!!

        var failure: Pair<Int, String>? = null
        var ready = false
        session.registerWaiter(session.captureSnapshot(), object : LoadCallback {
            override fun onReady() { ready = true }
            override fun onFailure(errorCode: Int, errorMessage: String) { failure = errorCode to errorMessage }
        }, true)
        HeldAtTheGate.settle(5000) { failure != null }
        assertTrue(failure!!.second.contains("SDK未授权"))
        assertEquals(false, ready)
        assertEquals(-1, failure?.first)
        assertTrue(LocalBackend.requests().none { it.path == "Users/authToken" })
    }
}
