/*
 * Builds a DnsRecord from a JSON object, reading the ips array as strings plus the domain, ttl,
 * createTime and source keys; any missing or mistyped key makes parse return null instead of
 * throwing.
 */
package app.core

import org.json.JSONObject

object DnsRecordParser {
    fun parse(json: JSONObject): DnsRecord? {
        return try {
            val ips = json.getJSONArray("ips").let { ipsJsonArray ->
                (0 until ipsJsonArray.length()).map { index ->
                    ipsJsonArray.getString(index)
                }
            }
            DnsRecord(
                domain = json.getString("domain"),
                addresses = ips,
                ttl = json.getLong("ttl"),
                fetchedAt = json.getLong("createTime"),
                source = json.getString("source")
            )
        } catch (e: Exception) {
            null
        }
    }
}
