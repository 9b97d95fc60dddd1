package app.core

import com.garrilix.common.app.JlApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Device identity for attribution and requests: with no IMEI (SDK 35) a UUID is made once and kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = JlApp::class)
class DeviceIdentityTest {

    @Test
    fun withoutAnImeiTheFallbackUuidIsMadeOnceAndKept() {
        val first = DeviceIdentity.getDeviceUuid()

        assertFalse(first.isNullOrEmpty())
        assertEquals(first, DeviceIdentity.getDeviceUuid())
        assertEquals(first, KvStore.getString("device_uuid_fallback", ""))
    }
}
