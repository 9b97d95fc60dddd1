package app.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Device identity for attribution and requests: with no IMEI (SDK 35) a UUID is made once and kept. */
@RunWith(RobolectricTestRunner::class)
class DeviceIdentityTest {

    @Test
    fun withoutAnImeiTheFallbackUuidIsMadeOnceAndKept() {
        val first = DeviceIdentity.getDeviceUuid()

        assertFalse(first.isNullOrEmpty())
        assertEquals(first, DeviceIdentity.getDeviceUuid())
        assertEquals(first, KvStore.getString("device_uuid_fallback", ""))
    }
}
