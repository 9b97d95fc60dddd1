package com.garrilix.lib_app_secure

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core.UserManager
import com.garrilix.common.auth.AuthSessionManager
import com.garrilix.mvvm.secure.LicenseGate
import local.backend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.TreeMap

/** A13: the secure report goes through NetHelp behind the licence gate; the old so cache is emptied. */
@RunWith(RobolectricTestRunner::class)
class SecureReportTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun aReportWaitsForTheLicenceGateAndIsNotSentWhenItFails() {
        LocalBackend.start()
        // The gate is process-wide: put it back as a fresh start has it, then the licence check starts.
        LicenseGate::class.java.getDeclaredField("started").apply { isAccessible = true }.setBoolean(null, false)
        LicenseGate.state = LicenseGate.State.BYPASS
        LicenseGate.start()
        UserManager.onUidChanged("u1") // the report is the signed-in user's
        AuthSessionManager.invalidateSession() // no token refresh left over from an earlier test

        AppSecure.report(TreeMap(mapOf("uid" to "u1", "env" to "emulator")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, LicenseGate.pendingCallbacks.size) // the report waits at the gate
        LicenseGate.onLicenseResult(false, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, LicenseGate.pendingCallbacks.size)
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
