package app.core

import com.prilarix.sdk.StringFog

/**
 * Hidden texts of the DNS checks: handed to the SDK's StringFog with no key, so nothing is decoded.
 */
object FogText {
    @JvmStatic
    fun read(bytes: ByteArray): String = StringFog.decrypt(bytes, byteArrayOf())
}
