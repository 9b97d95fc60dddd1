/*
 * Holds resolved InetAddress values together with an expiry time and a source string, and gives
 * them value equality and a readable text form.
 */
package app.core

import java.net.InetAddress

/**
 * Equality and hashCode use addresses, expireTime and source.
 */
class CacheEntry(val addresses: List<InetAddress>, val expireTime: Long, val source: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheEntry) return false

        if (addresses != other.addresses) return false
        if (expireTime != other.expireTime) return false
        if (source != other.source) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the three field hashes with the usual 31 multiplier over the same fields equals
        // compares, so equal entries always hash alike.
        var result = addresses.hashCode()
        result = 31 * result + expireTime.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }

    override fun toString(): String {
        return "CacheEntry(addresses=$addresses, expireTime=$expireTime, source=$source)"
    }
}
