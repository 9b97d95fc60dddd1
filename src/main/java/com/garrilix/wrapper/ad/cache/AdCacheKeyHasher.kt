/*
 * Hashes a string's UTF-8 bytes with SHA-256 into 64 lowercase hex characters; masking with 0xff
 * keeps negative bytes two digits wide.
 */
package com.garrilix.wrapper.ad.cache

import java.nio.charset.StandardCharsets
import java.security.MessageDigest

internal object AdCacheKeyHasher {
    fun sha256Hex(value: String): String {
        return MessageDigest.getInstance("SHA-256")
            .digest(value.toByteArray(StandardCharsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }
}
