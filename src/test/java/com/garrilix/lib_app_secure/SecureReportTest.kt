package com.garrilix.lib_app_secure

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The app's start empties the secure SDK's old so cache (JlApplication calls clearOldSoCache). */
@RunWith(RobolectricTestRunner::class)
class SecureReportTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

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
