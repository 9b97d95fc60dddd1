/*
 * Resolves hostnames for OkHttp by asking an HTTPS DNS server for addresses, signing each query
 * with an HMAC keyed by the token, and falls back to system DNS when a host is not allowed, a
 * backoff block is active, or a fetch fails. Results live in an in-memory cache mirrored to
 * SharedPreferences. Expired entries are still served while a single background worker refreshes
 * them. Failure counters drive an exponential block window that sends lookups to system DNS until
 * it lapses. Set preferences before loadPersistedCache or any store; loadTrustCertificate takes
 * effect from the next getClient call.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri

import java.io.InputStream
import java.net.InetAddress
import java.net.UnknownHostException
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.CertificatePinner
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

/**
 * An empty enabledDomains resolves every host through the server; each certPins value is prefixed
 * with "sha256/" by getClient.
 */
class HttpDnsResolver(
    private val serverIp: String,
    private val token: String,
    private val enabledDomains: Set<String>,
    private val certPins: List<String>
) : Dns {

    /**
     * Keyed by the looked-up hostname; storeRecord uses the same key in preferences, so persisted
     * entries reload under the name that was looked up.
     */
    private val cache = ConcurrentHashMap<String, DnsRecord>()
    private val consecutiveFailures = AtomicInteger(0)
    /**
     * Epoch milliseconds until which lookups skip the HTTP server; 0 means no block is active.
     */
    @Volatile private var blockedUntil = 0L
    private val failuresSinceReset = AtomicInteger(0)
    /**
     * Exponent of the block length. It rises each time a block starts and is reset only by
     * recordSuccess, so repeated trips keep doubling the block.
     */
    private val backoffLevel = AtomicInteger(0)
    /**
     * Counts every lookup call so the purge in lookup runs on each 100th one.
     */
    private val lookupCount = AtomicInteger(0)
    /**
     * Marks hosts with a background refresh queued or running, so a stale entry starts at most one
     * refresh at a time.
     */
    internal val inFlight = ConcurrentHashMap<String, Boolean>()
    /**
     * Has one worker thread, so background refreshes run one after another; it is created on first
     * use.
     */
    private val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    /**
     * Holds the last path taken for each host: a fallback label, or empty when served from cache,
     * from a fresh fetch or during a block.
     */
    private val fallbackReasons = ConcurrentHashMap<String, String>()
    private val random = SecureRandom()
    @Volatile private var client: OkHttpClient? = null
    /**
     * While this is null, nothing is persisted or restored.
     */
    var preferences: SharedPreferences? = null
    private var trustManager: X509TrustManager? = null
    private var sslSocketFactory: SSLSocketFactory? = null

    /**
     * Treats every String value in preferences as a JSON record under its domain key, the layout
     * storeRecord writes. A malformed entry is skipped without stopping the rest. Expiry is not
     * checked, so old entries load and are then served stale while lookup refreshes them.
     */
    fun loadPersistedCache() {
        val prefs = preferences ?: return
        try {
            val all = prefs.all
            for ((domain, value) in all) {
                if (value !is String) continue
                try {
                    val json = JSONObject(value)
                    val record = DnsRecord.fromJson(json) ?: continue
                    cache[domain] = record
                } catch (_: Exception) {}
            }
        } catch (_: Exception) {
        }
    }

    /**
     * shutdownNow interrupts a running refresh. After it, a stale hit fails to submit, clears its
     * inFlight flag and still returns the cached addresses.
     */
    fun shutdown() {
        try { executor.shutdownNow() } catch (_: Exception) {}
    }

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        val count = lookupCount.incrementAndGet()
        // Every 100th lookup, drop expired entries fetched more than 10 minutes ago
        if (count % 100 == 0) {
            try {
                val now = System.currentTimeMillis()
                // For example, an expired entry fetched 11 minutes ago is dropped, while one
                // fetched 6 minutes ago stays and can still be served stale.
                val stale = cache.filter { it.value.isExpired() && now - it.value.fetchedAt > 10 * 60_000 }
                if (stale.isNotEmpty()) {
                    stale.keys.forEach { cache.remove(it) }
                }
            } catch (_: Exception) {}
        }
        try {
            // Hosts outside the allow list never touch the cache or the failure counters.
            if (!isDomainEnabled(hostname)) {
                return systemLookup(hostname, "not_in_whitelist")
            }

            // During a block every allowed host goes straight to system DNS. The first lookup
            // after the block lapses clears it and the failure streak, but keeps backoffLevel.
            if (blockedUntil > 0) {
                val now = System.currentTimeMillis()
                if (now < blockedUntil) {
                    return systemLookup(hostname, "")
                } else {
                    blockedUntil = 0
                    consecutiveFailures.set(0)
                }
            }

            val cached = cache[hostname]
            if (cached != null && !cached.isExpired()) {
                fallbackReasons[hostname] = ""
                return resolveAddresses(hostname, cached.addresses)
            }

            // Serve the expired entry while refreshing it in the background
            if (cached != null) {
                // putIfAbsent returns null only for the caller that set the flag, so concurrent
                // stale hits queue a single refresh and the others just return the stale
                // addresses.
                if (inFlight.putIfAbsent(hostname, true) == null) {
                    try {
                        executor.submit {
                            try {
                                val record = fetchRecord(hostname)
                                if (record != null && record.addresses.isNotEmpty()) {
                                    // A failed or empty refresh leaves the stale entry in place
                                    // and does not count as a failure.
                                    cache.remove(hostname)
                                    storeRecord(record)
                                    recordSuccess()
                                }
                            } catch (_: Exception) {
                            } finally {
                                inFlight.remove(hostname)
                            }
                        }
                    } catch (_: Exception) {
                        // submit throws once the executor is shut down; clearing the flag lets a
                        // later lookup try again.
                        inFlight.remove(hostname)
                    }
                }
                fallbackReasons[hostname] = ""
                return resolveAddresses(hostname, cached.addresses)
            }

            // On a cache miss the fetch runs synchronously on the caller's thread, bounded by the
            // client's 3-second timeouts.
            val record = fetchRecord(hostname)
            if (record != null && record.addresses.isNotEmpty()) {
                storeRecord(record)
                recordSuccess()
                fallbackReasons[hostname] = ""
                return resolveAddresses(hostname, record.addresses)
            }

            // A null or empty record adds to the failure streak that starts a block.
            recordFailure()
            return systemLookup(hostname, "system_fallback")
        } catch (e: Exception) {
            recordFailure()
            return systemLookup(hostname, "system_fallback_exception")
        }
    }

    fun markAllStale() {
        val oldCache = cache
        try {
            // Each entry is rewritten with fetchedAt 0, so the purge in lookup sees it as older
            // than 10 minutes and removes it once it counts as expired. Until then its addresses
            // stay usable as stale data.
            oldCache.forEach { (domain, record) ->
                oldCache[domain] = DnsRecord(
                    domain = record.domain,
                    addresses = record.addresses,
                    ttl = record.ttl,
                    fetchedAt = 0L,
                    source = record.source
                )
            }
        } catch (_: Exception) {}
    }

    fun fetchRecord(hostname: String): DnsRecord? {
        // Unix seconds. Together with the 16 random bytes rendered as 32 hex characters and the
        // hostname, it forms the payload passed to computeSignature.
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val nonceBytes = ByteArray(16)
        random.nextBytes(nonceBytes)
        val nonce = nonceBytes.joinToString("") { "%02x".format(it) }
        val sig = computeSignature(hostname, timestamp, nonce)

        val url = "https://" + bracketIpv6(serverIp) + "/dns?token=" + token + "" + timestamp +
            "&nonce=" + nonce + "&sign=" + sig + "&domain=" + hostname
        val resp: Response
        try {
            val request = Request.Builder().url(url).get().build()
            // Any transport error, including a timeout or a pin mismatch from getClient's pinner,
            // returns null so that lookup falls back.
            resp = getClient().newCall(request).execute()
        } catch (e: Exception) {
            return null
        }
        resp.use { response ->
            try {
                if (!response.isSuccessful) {
                    // The error body is read and discarded before returning null; use closes the
                    // response on every path.
                    try { response.body?.string() } catch (_: Exception) {}
                    return null
                }
                val bodyText = response.body?.string() ?: return null
                return parseResponse(hostname, bodyText)
            } catch (e: Exception) {
                return null
            }
        }
    }

    @Throws(UnknownHostException::class)
    fun systemLookup(hostname: String, reason: String): List<InetAddress> {
        // The reason is recorded before calling system DNS, so it is kept even when Dns.SYSTEM
        // throws UnknownHostException to the caller.
        fallbackReasons[hostname] = reason
        return Dns.SYSTEM.lookup(hostname)
    }

    fun recordFailure() {
        try {
            failuresSinceReset.set(0)
            val count = consecutiveFailures.incrementAndGet()
            // The fifth consecutive failure starts a block. For example, at backoffLevel 2 the
            // block lasts 5 * (1 shl 2) = 20 minutes, the streak returns to 0, and the level
            // becomes 3, so the next block lasts 40 minutes.
            if (count >= 5) {
                // Exponential backoff: 5, 10, 20, 40, then 80 minutes at most
                val level = backoffLevel.get()
                val minutes = 5 * (1 shl kotlin.math.min(level, 4))
                blockedUntil = System.currentTimeMillis() + minutes * 60_000L
                consecutiveFailures.set(0)
                backoffLevel.incrementAndGet()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Clears both the streak and the backoff exponent, so the first block after any success lasts
     * 5 minutes again.
     */
    fun recordSuccess() {
        try {
            consecutiveFailures.set(0)
            backoffLevel.set(0)
        } catch (_: Exception) {
            return
        }
        try {
            val count = failuresSinceReset.incrementAndGet()
            if (count >= 3) {
                failuresSinceReset.set(0)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Updates memory first. The preference write uses apply, which commits asynchronously, and if
     * it fails the in-memory entry remains.
     */
    fun storeRecord(record: DnsRecord) {
        val domain = record.domain
        try {
            cache[domain] = record
            try { preferences?.edit()?.putString(domain, record.toJson().toString())?.apply() } catch (_: Exception) {}
        } catch (_: Exception) {
        }
    }

    fun getClient(): OkHttpClient {
        // Double-checked build: the volatile read skips the lock once a client exists, and the
        // second check inside the lock makes racing callers share one instance.
        return client ?: synchronized(this) {
            client ?: OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .apply {
                    // The custom socket factory is used only when loadTrustCertificate has set
                    // both it and its trust manager; otherwise OkHttp's platform default applies.
                    val factory = this@HttpDnsResolver.sslSocketFactory
                    val manager = trustManager
                    if (factory != null && manager != null) {
                        sslSocketFactory(factory, manager)
                    }
                    if (certPins.isNotEmpty()) {
                        // Pins are bound to the host parsed from the bracketed server address, the
                        // same form the request URL uses.
                        val uri = Uri.parse("https://${bracketIpv6(serverIp)}")
                        val host = uri.host ?: serverIp
                        val builder = CertificatePinner.Builder()
                        for (pin in certPins) {
                            builder.add(host, "sha256/$pin")
                        }
                        certificatePinner(builder.build())
                    }
                }
                .build()
                .also { client = it }
        }
    }

    /**
     * Returns a hex-encoded HMAC-SHA256, keyed by the token bytes, over timestamp, nonce and
     * domain in that order. It returns an empty string instead of throwing if the MAC cannot be
     * created.
     */
    fun computeSignature(domain: String, timestamp: String, nonce: String): String {
        return try {
            val input = timestamp + nonce + domain
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(token.toByteArray(), "HmacSHA256"))
            mac.doFinal(input.toByteArray()).joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Matches the host or any subdomain without regard to case. With "example.com" allowed,
     * "API.example.com" passes, but "badexample.com" fails because a dot must come before the
     * suffix.
     */
    fun isDomainEnabled(domain: String): Boolean {
        if (enabledDomains.isEmpty()) return true
        val normalized = domain.lowercase().trim(*charArrayOf())
        if (enabledDomains.isEmpty()) return false
        for (raw in enabledDomains) {
            val allowed = raw.lowercase().trim(*charArrayOf())
            if (normalized == allowed || normalized.endsWith(".$allowed")) return true
        }
        return false
    }

    /**
     * Copies the address lists of unexpired, non-empty entries, so callers cannot change the cache
     * through the result.
     */
    fun snapshotCache(): LinkedHashMap<String, List<String>> {
        val snapshot = LinkedHashMap<String, List<String>>()
        cache.forEach { (domain, record) ->
            if (record.addresses.isNotEmpty() && !record.isExpired()) snapshot[domain] = record.addresses.toList()
        }
        return snapshot
    }

    /**
     * Builds a keystore holding one certificate from the app's assets and a TLS context that
     * trusts only that keystore. Clearing client makes the next getClient rebuild with the new
     * factory. If no X509TrustManager results, nothing is changed.
     */
    fun loadTrustCertificate(context: Context) {
        try {
            val stream: InputStream = context.assets.open("")
            stream.use { trustStream ->
                val cf = CertificateFactory.getInstance("")
                val trustCert = cf.generateCertificate(trustStream)
                val ks = KeyStore.getInstance(KeyStore.getDefaultType())
                ks.load(null, null)
                ks.setCertificateEntry("", trustCert)
                val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                tmf.init(ks)
                val tms = tmf.trustManagers
                if (tms.isNotEmpty() && tms[0] is X509TrustManager) {
                    trustManager = tms[0] as X509TrustManager
                    val sc = SSLContext.getInstance("TLS")
                    sc.init(null, tms, SecureRandom())
                    sslSocketFactory = sc.socketFactory
                    client = null
                }
            }
        } catch (_: Exception) {
        }
    }

    companion object {
        @JvmStatic
        fun bracketIpv6(ip: String): String {
            // Wraps a bare IPv6 literal such as 2001:db8::1 as [2001:db8::1] for use in a URL;
            // IPv4 addresses and bracketed values pass through unchanged.
            return if (ip.contains(":", ignoreCase = false) && !ip.startsWith("[")) "[$ip]" else ip
        }

        @JvmStatic
        fun parseResponse(hostname: String, body: String): DnsRecord? {
            return try {
                val json = JSONObject(body)
                val ipsArray = json.optJSONArray("") ?: return null
                val ips = mutableListOf<String>()
                for (i in 0 until ipsArray.length()) {
                    val ip = ipsArray.getString(i)
                    val addr = try { InetAddress.getByName(ip) } catch (_: Exception) { continue }
                    // Reject wildcard and loopback addresses
                    if (addr.isAnyLocalAddress || addr.isLoopbackAddress) {
                        continue
                    }
                    ips.add(ip)
                }
                if (ips.isEmpty()) {
                    return null
                }
                // A missing ttl defaults to 300 and is then clamped to 10..600, so a server ttl of
                // 5 becomes 10 and 3600 becomes 600.
                val ttl = json.optLong("ttl", 300).coerceAtLeast(10).coerceAtMost(600)
                val record = DnsRecord(hostname, ips, ttl, System.currentTimeMillis(), "")
                record
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        @Throws(UnknownHostException::class)
        fun resolveAddresses(hostname: String, ips: List<String>): List<InetAddress> {
            val addresses = mutableListOf<InetAddress>()
            for (ip in ips) {
                val addr = try {
                    InetAddress.getByName(ip)
                } catch (_: Exception) {
                    continue
                }
                addresses.add(addr)
            }
            if (addresses.isEmpty()) {
                return Dns.SYSTEM.lookup(hostname)
            }
            return addresses
        }
    }

}
