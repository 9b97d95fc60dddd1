package app.core

import org.json.JSONArray
import org.json.JSONObject

/**
 * One HTTP-DNS answer: the addresses of a domain, their lifetime in seconds and when they were
 * fetched (0 marks the record stale).
 */
data class DnsRecord(
    val domain: String,
    val addresses: List<String>,
    val ttl: Long,
    val fetchedAt: Long,
    val source: String
) {
    fun isExpired(): Boolean = System.currentTimeMillis() >= fetchedAt + ttl * 1000

    fun toJson(): JSONObject = JSONObject()
        .put("domain", domain)
        .put("addresses", JSONArray(addresses))
        .put("ttl", ttl)
        .put("fetchedAt", fetchedAt)
        .put("source", source)

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): DnsRecord? {
            val domain = json.optString("domain")
            val array = json.optJSONArray("addresses") ?: return null
            if (domain.isEmpty()) return null
            val addresses = (0 until array.length()).map { array.getString(it) }
            return DnsRecord(domain, addresses, json.optLong("ttl"), json.optLong("fetchedAt"), json.optString("source"))
        }
    }
}
