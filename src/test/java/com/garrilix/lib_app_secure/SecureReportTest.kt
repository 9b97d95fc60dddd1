package com.garrilix.lib_app_secure

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.core.UserManager
import com.garrilix.common.app.JlApp
import com.garrilix.common.auth.AuthSessionManager
import com.garrilix.common.network.HeldAtTheGate
import com.garrilix.mvvm.secure.LicenseGate
import local.backend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.TreeMap

/** A13: the secure report goes through NetHelp to the licence gate, which refuses it; the old so cache is emptied. */
@RunWith(RobolectricTestRunner::class)
class SecureReportTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun aReportIsNotSentWhenTheLicenceGateFails() {
        LocalBackend.start()
        JlApp.instance.initSdkData() // the app's start once consent is given: the licence check starts, and fails here
        HeldAtTheGate.settle(5000) { LicenseGate.isDenied() }
        UserManager.onUidChanged("u1") // the report is the signed-in user's
        AuthSessionManager.invalidateSession() // no token refresh left over from an earlier test

        AppSecure.report(TreeMap(mapOf("uid" to "u1", "env" to "emulator")))
        HeldAtTheGate.settle(1000) { false }
        assertEquals(0, LicenseGate.pendingCallbacks.size) // refused, not waiting
        assertTrue(LocalBackend.requests().none { it.path == "Users/fingerprint" })
    }

    @Test
    fun theOldSoCacheIsEmptiedButAPlainFileOfThatNameIsLeft() {
        val soDir = File(app.cacheDir, "secure_so").apply { mkdirs() }
        File(soDir, "libold.so").writeText("x")
        File(soDir, "v1").mkdirs()

        AppSecure.clearOldSoCache(app)

        assertTrue(soDir.isDirectory)
        assertEquals(0, soDir.listFiles()!!.size)

        soDir.delete()
        soDir.writeText("not a dir")
        AppSecure.clearOldSoCache(app)
        assertTrue(soDir.isFile)
    }
}
