package com.garrilix.common.auth

import app.core.KvStore
import app.core.TaskScope
import com.garrilix.common.app.JlApp
import com.garrilix.common.network.HeldAtTheGate
import com.garrilix.mvvm.secure.JsonResultCallback
import com.garrilix.mvvm.secure.LicenseGate
import com.garrilix.mvvm.secure.NetHelp
import com.prilarix.sdk.http.HttpErrorException
import com.prilarix.sdk.http.SubscriberResultListener
import io.reactivex.disposables.Disposable
import local.backend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A request the server rejects for auth (11008) is registered by the request layer (NetHelp) with the session the
 * application hands it, which refreshes the token through NetHelp; the refresh meets the licence gate the app's start
 * closes when its licence check fails, and the request's listener gets the gate's failure.
 */
@RunWith(RobolectricTestRunner::class)
class AuthSessionTest {
    @After
    fun endTheSession() = AuthSessionManager.invalidateSession() // process-wide: no failed refresh left to later tests

    @Test
    fun anAuthRejectedRequestsTokenRefreshFailsWithTheLicenceGate() {
        val uid = HeldAtTheGate.signIn("auth-session")
        KvStore.putBoolean("KEY_SHOW_GUIDE", false)
        JlApp.instance.initSdkData() // the app's start once consent is given: the licence check starts, and fails here
        HeldAtTheGate.settle(5000) { LicenseGate.isDenied() }

        var failure: HttpErrorException? = null
        val listener = object : SubscriberResultListener<String> {
            override fun onSubscribe(d: Disposable) = Unit
            override fun onSuccess(data: String) = Unit
            override fun onError(error: HttpErrorException) { failure = error }
        }
        // No request passes the failed gate to be answered: the answer 11008 goes to the result handler the request
        // layer gives a request the gate lets out (as GenericRequestTask builds it, with the session it was sent in).
        val session = NetHelp.authRecoveryProvider!!
        val sentIn = session.captureSnapshot()
        JsonResultCallback(TaskScope(), AtomicBoolean(), { true }, session, sentIn, false, TreeMap(mapOf("uid" to uid)),
            listener, "Users/fingerprint", 0, sentIn.authRevision, "POST", "3", null, null)
            .onSuccess("""{"status":11008,"msg":"token expired"}""")

        HeldAtTheGate.settle(5000) { failure != null }
        val error = failure!!
        assertEquals(-1, error.code) // the refresh's failure, not the gate's refusal of the request itself (-999)
        assertTrue(error.message!!.contains("SDK未授权"))
        assertTrue(LocalBackend.requests().none { it.path == "Users/authToken" })
    }
}
