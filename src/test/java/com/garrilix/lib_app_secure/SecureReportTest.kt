package com.garrilix.lib_app_secure

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garrilix.common.app.JlApp
import com.garrilix.mvvm.secure.LicenseGate
import local.backend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.TreeMap

/** A13: the secure report goes through NetHelp behind the licence gate; the old so cache is emptied. */
@RunWith(RobolectricTestRunner::class)
@Config(application = JlApp::class)
class SecureReportTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun aReportWaitsForTheLicenceGateAndIsNotSentWhenItFails() {
        LocalBackend.start()
        LicenseGate.start()

        AppSecure.report(TreeMap(mapOf("uid" to "u1", "env" to "emulator")))
        LicenseGate.onLicenseResult(false, null)
        shadowOf(Looper.getMainLooper()).idle()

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
