/*
 * Formats one byte with String.format, using a pattern from StringFog.decrypt; checkChain joins
 * these strings into each certificate fingerprint.
 */
package com.prilarix.sdk.security

import com.prilarix.sdk.StringFog

internal object HexByteFormatter : (Byte) -> String {
    override fun invoke(value: Byte): String {
        return String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf()), value)
    }
}
