/*
 * Resolves hostnames for OkHttp by trying four sources in order: a cached answer, a signed HTTPDNS
 * query (only for the listed target domains and their subdomains), three DoH JSON endpoints, and
 * finally system DNS. Each successful answer is stored in a concurrent map keyed by hostname, with
 * an absolute expiry time. Lookup returns the stored answer until that time passes. The endpoint
 * URLs, the token and the HTTP client come from lazy providers, so each is created on first use.
 * If every source fails, lookup throws UnknownHostException.
 */
package app.core

import com.prilarix.sdk.crypto.SecureRandomUtil
import com.prilarix.sdk.http.Activity
import com.prilarix.sdk.http.Fragment
import com.prilarix.sdk.http.decodedBytesProvider
import com.prilarix.sdk.http.decodedValueProvider
import com.prilarix.sdk.http.decryptedStringProvider
import com.prilarix.sdk.http.decryptedTextProvider
import com.prilarix.sdk.http.decryptedValueProvider
import com.prilarix.sdk.http.httpClientProvider
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.LazyThreadSafetyMode
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import org.json.JSONObject

object HttpDnsResolver2 : Dns {

    val cacheHolder by lazy(LazyThreadSafetyMode.PUBLICATION, decryptedValueProvider)

    private val httpDnsEndpoint by lazy(decryptedStringProvider)

    private val accountToken by lazy(decryptedTextProvider)

    /**
     * A hostname qualifies when it equals one of these or ends with a dot plus one. For example,
     * api.alpha-service.example qualifies, but xalpha-service.example does not.
     */
    private val targetDomains = listOf("alpha-service.example", "beta-service.example", "gamma-service.example")

    private val aliDohUrl by lazy(decodedBytesProvider)
    private val tencentDohUrl by lazy(decodedValueProvider)
    private val tencentIpDohUrl by lazy(Activity)

    // domain -> (addresses, expireTime ms, source)
    private val dnsCache = ConcurrentHashMap<String, CacheEntry>()

    private val httpClient by lazy(httpClientProvider)

    override fun lookup(hostname: String): List<InetAddress> {
        // 1. check cache
        dnsCache[hostname]?.let { entry ->
            if (System.currentTimeMillis() < entry.expireTime) {
                // Expired entries are not removed here; the next successful result for the same
                // hostname overwrites them.
                return entry.addresses
            }
        }

        // 2. try HTTPDNS for target domains
        for (domain in targetDomains) {
            if (hostname == domain || hostname.endsWith(".$domain")) {
                // Any exception thrown by the query is treated the same as no result.
                val result = try { queryHttpDns(hostname) } catch (_: Exception) { null }
                if (result != null) {
                    try {
                        cacheResult(hostname, result)
                        return result.addresses
                    } catch (_: Exception) {}
                }
                // Only the first matching domain is tried. After an HTTPDNS miss the loop stops
                // and resolution continues with DoH.
                break
            }
        }

        // 3. try DoH (Ali → Tencent → TencentIP)
        val dohResult = try { queryDohProviders(hostname) } catch (_: Exception) { null }
        if (dohResult != null) {
            try {
                cacheResult(hostname, dohResult)
                return dohResult.addresses
            } catch (_: Exception) {}
        }

        // 4. system DNS fallback
        try {
            val addrs = Dns.SYSTEM.lookup(hostname)
            if (addrs.isNotEmpty()) {
                // System answers get a fixed five-minute expiry (300,000 ms), whatever their real
                // TTL is.
                dnsCache[hostname] = CacheEntry(addrs, System.currentTimeMillis() + 300_000L, "system")
                return addrs
            }
        } catch (e: UnknownHostException) {
            e.message
        }
        // Reached when every source failed, or when system DNS returned an empty list.
        throw UnknownHostException(MiscUtils.concatPair(hostname, ": HTTPDNS/DoH/系统DNS全部解析失败"))
    }

    /**
     * Signs the request with HMAC-SHA256, keyed by the account token, over the timestamp in
     * seconds, the nonce and the domain. Returns null if the endpoint does not parse as a URL, the
     * status is not 200, the ips array is missing, or no entry parses as an address.
     */
    private fun queryHttpDns(domain: String): DnsResult? {
        val ts = (System.currentTimeMillis() / 1000).toString()
        val nonce = SecureRandomUtil.getRandom(32)
        val signData = MiscUtils.concatThree(ts, nonce, domain)

        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(accountToken.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        val sign = mac.doFinal(signData.toByteArray(Charsets.UTF_8)).joinToString("", transform = Fragment)

        val url = httpDnsEndpoint.toHttpUrlOrNull()?.newBuilder()
            ?.addQueryParameter("token", accountToken)
            ?.addQueryParameter("ts", ts)
            ?.addQueryParameter("nonce", nonce)
            ?.addQueryParameter("sign", sign)
            ?.addQueryParameter("domain", domain)
            ?.build() ?: return null

        val req = Request.Builder().url(url).get().build()
        httpClient.newCall(req).execute().use { resp ->
            when (resp.code) {
                200 -> {}
                403, 410, 429, 503 -> return null
                else -> {
                    resp.code
                    return null
                }
            }
            val body = resp.body?.string() ?: return null
            val json = JSONObject(body)
            val ips = json.optJSONArray("ips") ?: return null
            // A missing ttl defaults to 300 seconds. cacheResult also turns a zero or negative ttl
            // into 300.
            val ttl = json.optLong("ttl", 300L)
            val addresses = (0 until ips.length()).mapNotNull { i ->
                val ip = ips.optString(i, "")
                if (ip.isEmpty()) null
                else try { InetAddress.getByName(ip) } catch (_: Exception) { null }
            }
            if (addresses.isEmpty()) return null
            return DnsResult(addresses, ttl, "httpdns")
        }
    }

    /**
     * The first provider that returns a non-null result wins, and later providers are not queried.
     */
    private fun queryDohProviders(domain: String): DnsResult? {
        queryDoh(domain, aliDohUrl, "doh-ali")?.let { return it }
        queryDoh(domain, tencentDohUrl, "doh-tencent")?.let { return it }
        queryDoh(domain, tencentIpDohUrl, "doh-tencent-ip-fallback")?.let { return it }
        return null
    }

    /**
     * The response status is not checked. The body is parsed as JSON whatever the status, and any
     * fetch or parse exception yields null.
     */
    private fun queryDoh(domain: String, baseUrl: String, source: String): DnsResult? {
        return try {
            val url = baseUrl.toHttpUrlOrNull()?.newBuilder()
                ?.addQueryParameter("name", domain)
                ?.addQueryParameter("type", "A")
                ?.build() ?: return null

            val req = Request.Builder().url(url)
                .addHeader("Accept", "application/dns-json")
                .get().build()

            httpClient.newCall(req).execute().use { resp ->
                val body = resp.body?.string() ?: return null
                val json = JSONObject(body)
                val answer = json.optJSONArray("Answer") ?: return null
                val addrs = mutableListOf<InetAddress>()
                for (i in 0 until answer.length()) {
                    val rec = answer.getJSONObject(i)
                    // Only records of type 1 (A records) are kept.
                    if (rec.optInt("type") == 1) {
                        val ip = rec.optString("data", "")
                        if (ip.isNotEmpty()) {
                            try { addrs.add(InetAddress.getByName(ip)) } catch (_: Exception) {}
                        }
                    }
                }
                // DoH results always carry a 300-second TTL; per-record TTLs are not read.
                if (addrs.isNotEmpty()) DnsResult(addrs, 300L, source) else null
            }
        } catch (e: Exception) {
            e.message
            null
        }
    }

    private fun cacheResult(domain: String, result: DnsResult) {
        // TTL is in seconds. For example, ttl 60 gives an expiry 60,000 ms from now.
        val ttlMs = (if (result.ttl > 0) result.ttl else 300L) * 1000
        dnsCache[domain] = CacheEntry(result.addresses, System.currentTimeMillis() + ttlMs, result.source)
    }
}
