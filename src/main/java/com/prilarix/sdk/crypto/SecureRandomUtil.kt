/*
 * Produces random strings drawn from a character table and random byte arrays, both from one
 * shared SecureRandom.
 */
package com.prilarix.sdk.crypto

import com.prilarix.sdk.StringFog
import java.security.SecureRandom

object SecureRandomUtil {
    private val CHAR_TABLE: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val SECURE_RANDOM: SecureRandom = SecureRandom()

    @JvmStatic
    fun getRandom(length: Int): String = buildString(length) {
        repeat(length) {
            // Indices come from nextInt(62), so only the first 62 characters of CHAR_TABLE are
            // used and the table must hold at least that many.
            append(CHAR_TABLE[SECURE_RANDOM.nextInt(62)])
        }
    }

    @JvmStatic
    fun getRandomBytes(length: Int): ByteArray {
        val bytes = ByteArray(length)
        SECURE_RANDOM.nextBytes(bytes)
        return bytes
    }
}
