/*
 * Builds a SHA-256 hex key from an ad format and its option map. Reward formats and null or empty
 * maps all get the shared version key. For other maps, entries are sorted by key and each key and
 * typed value is written with a length prefix after the version prefix, then the whole string is
 * hashed. Equal option contents therefore give equal keys whatever the map's iteration order.
 */
package app.core

import com.garrilix.wrapper.ad.cache.AdCacheFormat
import com.garrilix.wrapper.ad.cache.AdCacheKeyHasher
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Cache option identity. It hashes only option shape and stable scalar values;
 * any other value type is rejected.
 */
object AdCacheOptionKey {
    @JvmField
    val versionKey: String = AdCacheKeyHasher.sha256Hex("option-v1")

    @JvmStatic
    fun buildKey(format: AdCacheFormat, options: Map<*, *>?): String {
        if (format == AdCacheFormat.REWARD || options.isNullOrEmpty()) return versionKey
        val identity = buildString {
            append("option-v1")
            // Keys must be Strings. The cast throws ClassCastException on any other key type, both
            // while sorting and below.
            for ((rawKey, rawValue) in options.entries.sortedBy { it.key as String }) {
                val key = rawKey as String
                require(key.isNotEmpty()) { "option key must not be empty" }
                // Length prefixes keep boundaries unambiguous. For example, key "ab" with String
                // value "c" appends 2:ab8:string:c.
                append(key.length).append(':').append(key)
                val value = optionValueIdentity(rawValue)
                append(value.length).append(':').append(value)
            }
        }
        return AdCacheKeyHasher.sha256Hex(identity)
    }

    /**
     * Type tags keep the String "1" apart from the number 1. Numbers are normalised, so Int 10,
     * Long 10 and Double 10.0 all become number:10 because stripTrailingZeros gives 1E+1 and
     * toPlainString prints 10.
     */
    private fun optionValueIdentity(value: Any?): String = when (value) {
        null -> "null"
        is String -> "string:" + value
        is CharSequence -> "char_sequence:" + value.toString()
        is Boolean -> "boolean:" + value
        is Byte, is Short, is Int, is Long, is BigInteger -> {
            "number:" + BigDecimal(value.toString()).stripTrailingZeros().toPlainString()
        }
        is Float -> {
            // NaN and infinity have no BigDecimal form, so they are rejected with
            // IllegalArgumentException before the constructor is reached.
            require(value.isFinite()) { "non-finite option number is not cache-compatible" }
            "number:" + BigDecimal(value.toString()).stripTrailingZeros().toPlainString()
        }
        is Double -> {
            require(value.isFinite()) { "non-finite option number is not cache-compatible" }
            "number:" + BigDecimal(value.toString()).stripTrailingZeros().toPlainString()
        }
        is BigDecimal -> "number:" + value.stripTrailingZeros().toPlainString()
        is Enum<*> -> "enum:" + value.javaClass.name + ":" + value.name
        else -> throw IllegalArgumentException(
            "unsupported option value type: ${value.javaClass.name}"
        )
    }
}
