package com.mivato.oaid

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicReference

/** The OAID lookup on a phone without a vendor id service ends in an error. */
@RunWith(RobolectricTestRunner::class)
class OaidLookupTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun lookUp(): String? {
        val answer = AtomicReference<String>()
        OAIDHelper.getOAID(context, object : IGetter {
            override fun onOAIDGetComplete(result: String?) = answer.set("oaid:$result")
            override fun onOAIDGetError(error: Exception?) = answer.set("error:${error?.message}")
        })
        val deadline = System.currentTimeMillis() + 15_000
        while (answer.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return answer.get()
    }

    @Test
    fun withoutAVendorIdServiceTheLookupEndsInAnError() {
        assertTrue(lookUp()!!.startsWith("error:"))
    }
}
