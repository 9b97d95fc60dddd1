/*
 * Keeps an in-memory set of revoked certificate serial numbers, loaded from a disk cache and
 * refreshed from a list of HTTP endpoints on a background thread. init must run first: until
 * filesDir is set, the disk load, the disk save and the file lock all return early. prefetchAsync
 * decides under prefetchLock whether a refresh is due, based on fetch in progress, data age and
 * failure backoff, then runs refresh on a daemon thread. fetchCrls tries each URL in order; the
 * first one that yields a non-empty set replaces the in-memory set and is written to disk through
 * withFileLock. isRevoked and isDegraded read the volatile fields without taking any lock.
 */
package com.prilarix.sdk.security

import android.content.Context

import com.prilarix.sdk.StringFog

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.LinkedHashSet

import app.core.StringDecoder

import org.json.JSONObject

object AttestationCrlCache {

    /**
     * Name of the cache file inside filesDir; saveToDisk writes it and loadFromDisk reads it.
     */
    private val cacheFileName = StringFog.decrypt(byteArrayOf(0x40), byteArrayOf(0x44, 0x21, 0x73, 0x75, 0x60, 0x04, 0x68, 0x35, 0x56, 0x31, 0x6F))

    private val lockFileName = StringFog.decrypt(byteArrayOf(0x21), byteArrayOf(0x7A, 0x7E, 0x5E, 0x4D, 0x50))

    /**
     * Null means nothing is loaded, so isRevoked answers false and isDegraded answers true. The
     * set is replaced as a whole and never changed in place.
     */
    @Volatile private var revokedSerials: Set<String>? = null

    /**
     * Serializes threads within this process, because tryLock on a file this JVM already locks
     * throws OverlappingFileLockException instead of waiting.
     */
    private val fileLock = Any()

    // Runs the block while holding an exclusive file lock; gives up after about 500 ms.
    private fun withFileLock(block: () -> Any?): Any? {
        // Returns null before init has set filesDir.
        val dir = filesDir ?: return null
        if (!dir.exists() && !dir.mkdirs()) return null
        return synchronized(fileLock) {
            try {
                val lockFile = File(dir, lockFileName)
                RandomAccessFile(lockFile, StringFog.decrypt(byteArrayOf(0x4E), byteArrayOf(0x49, 0x63, 0x74, 0x4E, 0x1B, 0x31)))
                    .use { raf ->
                        lockFile.setReadable(true, true)
                        lockFile.setWritable(true, true)
                        raf.channel.use { channel ->
                            val deadline = System.nanoTime() + 500_000_000L
                            var lock: FileLock? = null
                            while (true) {
                                try {
                                    lock = channel.tryLock()
                                } catch (_: OverlappingFileLockException) {}
                                if (lock != null) break
                                val remainingNs = deadline - System.nanoTime()
                                if (remainingNs <= 0) break
                                val remainingMs = remainingNs / 1_000_000
                                // Polls every 20 ms until the deadline; with 7 ms left it sleeps 7
                                // ms, and with under 1 ms left it still sleeps 1 ms.
                                val waitMs = minOf(20L, remainingMs.coerceAtLeast(1L))
                                try {
                                    Thread.sleep(waitMs)
                                } catch (_: InterruptedException) {
                                    // Restores the interrupt flag so the caller can still see it,
                                    // then stops waiting.
                                    Thread.currentThread().interrupt()
                                    break
                                }
                            }
                            // On timeout or interrupt the result is null, the same value as a
                            // block that returns null, so callers cannot tell the two apart.
                            if (lock == null) {
                                StringFog.decrypt(byteArrayOf(0x0C, 0x24, 0x2A, 0x1F, 0x23, 0x70, 0x62), byteArrayOf(0x2D, 0x41, 0x08, 0x37, 0x7C, 0x31))
                                return@synchronized null
                            }
                            // The lock is released after block; the outer use calls then close the
                            // channel and the file.
                            lock.use {
                                block()
                            }
                        }
                    }
            } catch (e: Exception) {
                e.message
                null
            }
        }
    }

    /**
     * Counts consecutive rounds in which every URL failed; a successful fetch resets it to 0.
     */
    @Volatile private var failureCount = 0

    /**
     * Time of the last fully failed round; it is reset to 0 on success, which turns off the
     * backoff check.
     */
    @Volatile private var lastFetchTime = 0L

    /**
     * Start time of the current fetch; after 15 s a fetching flag that is still set is treated as
     * stale.
     */
    @Volatile private var lastPrefetchTime = 0L

    private val prefetchLock = Any()

    /**
     * Set under prefetchLock and cleared in the finally block of fetchCrls.
     */
    @Volatile private var fetching = false

    /**
     * Time the current data was obtained; for data loaded from disk it is the timestamp stored in
     * the file.
     */
    @Volatile private var cachedAt = 0L

    @Volatile private var filesDir: File? = null

    // Retry delays after consecutive failed fetches.
    private val backoffDelays = longArrayOf(120000L, 300000L, 600000L)

    @Volatile private var crlUrls = listOf(StringDecoder.decode(byteArrayOf()))

    /**
     * An empty list is ignored, so the previous URLs stay in use.
     */
    fun setCrlUrls(urls: List<String>) {
        if (urls.isNotEmpty()) {
            crlUrls = urls
            urls.size
        }
    }

    /**
     * Returns -1 when nothing is loaded, which keeps that case apart from a loaded but empty set.
     */
    fun getLoadedCount(): Int = revokedSerials?.size ?: -1

    /**
     * Loads the disk cache synchronously on the calling thread.
     */
    fun init(context: Context) {
        this.filesDir = context.filesDir
        loadFromDisk()
    }

    fun prefetchAsync() {
        synchronized(prefetchLock) {
            // A fetch that started less than 15 s ago blocks a new one; an older one is assumed
            // stuck and its flag is cleared.
            if (fetching) {
                val now = System.currentTimeMillis()
                if (now - lastPrefetchTime < 15000L) return
                StringFog.decrypt(byteArrayOf(0x7F, 0x29, 0x0D), byteArrayOf(0x2A, 0x44, 0x78, 0x18, 0x53, 0x4E, 0x38, 0x4D, 0x4C, 0x01, 0x75, 0x0A, 0x2D, 0x66))
                fetching = false
            }
            val cached = revokedSerials
            // 21,600,000 ms is 6 hours; data younger than that is fresh and no fetch starts.
            if (cached != null && System.currentTimeMillis() - cachedAt < 21600000L) {
                cached.size
                return
            }
            // Example: failureCount 2 and a last failure 3 min ago give delay 300,000 ms and
            // elapsed 180,000 ms, so the call returns without fetching.
            if (failureCount > 0 && lastFetchTime > 0L) {
                val delayIdx = (failureCount - 1).coerceAtMost(backoffDelays.size - 1)
                val delay = backoffDelays[delayIdx]
                val elapsed = System.currentTimeMillis() - lastFetchTime
                if (elapsed < delay) {
                    val remainSec = (delay - elapsed) / 1000
                    return
                }
            }
            // Set before leaving the lock, so a concurrent caller sees the fetch already in
            // progress.
            fetching = true
            lastPrefetchTime = System.currentTimeMillis()
        }

        // The thread is a daemon, so it does not keep the process alive.
        Thread { refresh() }.apply {
            name = StringFog.decrypt(byteArrayOf(0x43, 0x43, 0x0C, 0x05, 0x41, 0x74, 0x31, 0x20, 0x56, 0x16), byteArrayOf(0x2F, 0x2E, 0x31, 0x72, 0x32, 0x05, 0x35, 0x45, 0x39, 0x67))
            isDaemon = true
            start()
        }
    }

    /**
     * Uses an exact string match, so the serial must be written the same way as the keys in the
     * fetched JSON.
     */
    fun isRevoked(serialDecimal: String): Boolean {
        val set = revokedSerials ?: return false
        return set.contains(serialDecimal)
    }

    fun isLoaded(): Boolean = revokedSerials != null

    /**
     * Degraded means nothing is loaded, or the data is older than 6 hours and at least one fetch
     * round has failed since.
     */
    fun isDegraded(): Boolean {
        if (revokedSerials == null) return true
        val age = System.currentTimeMillis() - cachedAt
        return age > 21600000L && failureCount > 0
    }

    /**
     * Runs on the calling thread; called directly, it neither checks nor sets fetching, though
     * fetchCrls clears that flag when done.
     */
    fun refresh() {
        fetchCrls()
    }

    private fun loadFromDisk() {
        try {
            val dir = filesDir ?: return
            val file = File(dir, cacheFileName)
            // The untyped result is cast to String; null, for example when the lock was not
            // obtained, ends the load without changing any state.
            val content = withFileLock(FileContentReader(file)) as String?
            if (content == null) return

            val pair = parseCache(content) ?: return
            revokedSerials = pair.first
            // Taking the time from the file lets the data's age survive a restart; a missing
            // timestamp reads as 0, so the data counts as stale at once.
            cachedAt = pair.second
            val ageHours = (System.currentTimeMillis() - cachedAt) / 3600000
            val size = pair.first.size
        } catch (e: Exception) {
            e.message
        }
    }

    private fun fetchCrls() {
        try {
            for (url in crlUrls) {
                try {
                    val conn = URL(url).openConnection() as HttpURLConnection
                    conn.connectTimeout = 5000
                    conn.readTimeout = 5000
                    conn.setRequestProperty(StringFog.decrypt(byteArrayOf(0x16, 0x2D, 0x12, 0x3D), byteArrayOf(0x7A, 0x4C, 0x6E, 0x50, 0x6A, 0x70)), StringFog.decrypt(byteArrayOf(0x1C), byteArrayOf(0x77, 0x70, 0x28, 0x25, 0x1D, 0x42)))
                    conn.setRequestProperty(StringFog.decrypt(byteArrayOf(0x70, 0x67, 0x59, 0x7E, 0x7F), byteArrayOf(0x4C, 0x26, 0x34, 0x02, 0x1C, 0x48, 0x3E, 0x37)), StringFog.decrypt(byteArrayOf(0x52, 0x77, 0x03, 0x5B, 0x27, 0x61, 0x6A, 0x24, 0x6A, 0x7B, 0x3D, 0x08), byteArrayOf(0x03, 0x5D, 0x71, 0x25, 0x27, 0x0E, 0x0B, 0x51, 0x67, 0x38)))

                    // A non-200 response skips to the next URL without counting as a round failure
                    // yet.
                    if (conn.responseCode != 200) {
                        conn.disconnect()
                        conn.responseCode
                        continue
                    }

                    // Read the body, refusing anything above 2 MiB.
                    val crlJson = conn.inputStream.bufferedReader().use { reader ->
                        val sb = StringBuilder()
                        val buf = CharArray(8192)
                        var total = 0
                        var len: Int
                        while (reader.read(buf).also { len = it } != -1) {
                            total += len
                            // The limit counts characters, not bytes: 2,097,152 characters.
                            if (total > 2097152) {
                                throw IOException(StringFog.decrypt(byteArrayOf(0x4D, 0x76, 0x5E, 0x59, 0x59, 0x10, 0x49, 0x6E), byteArrayOf(0x6F, 0x1C, 0x3F, 0x39, 0x37, 0x2F, 0x5D, 0x43, 0x76, 0x7A, 0x75, 0x4E, 0x70, 0x4B)))
                            }
                            sb.append(buf, 0, len)
                        }
                        sb.toString()
                    }
                    conn.disconnect()

                    val newSet = parseRevokedSerials(crlJson)
                    // A null or empty result counts as failure for this URL, so an empty response
                    // never replaces an existing set.
                    if (newSet != null && newSet.isNotEmpty()) {
                        revokedSerials = newSet
                        cachedAt = System.currentTimeMillis()
                        // Saves the raw JSON rather than the set, so loadFromDisk parses it again.
                        saveToDisk(crlJson)
                        failureCount = 0
                        lastFetchTime = 0L
                        newSet.size
                        return
                    }
                } catch (e: Exception) {
                    e.message
                }
            }

            // Reached only when no URL produced a usable set.
            failureCount++
            lastFetchTime = System.currentTimeMillis()
        } finally {
            // Clears the flag even when an exception escapes, so later prefetchAsync calls are not
            // blocked.
            fetching = false
        }
    }

    private fun saveToDisk(crlJson: String) {
        try {
            val dir = filesDir ?: return
            val file = File(dir, cacheFileName)
            // The object holds the raw payload and a save timestamp under the two keys that
            // parseCache reads back.
            val json = JSONObject().apply {
                put(StringFog.decrypt(byteArrayOf(0x77, 0x5F, 0x11, 0x6F, 0x37), byteArrayOf(0x43, 0x3F, 0x77, 0x12, 0x5E, 0x59)), crlJson)
                put(StringFog.decrypt(byteArrayOf(0x21, 0x73, 0x72, 0x44, 0x7A), byteArrayOf(0x7D, 0x58, 0x13, 0x2E, 0x0B, 0x44, 0x3C, 0x26, 0x76, 0x08, 0x35)), System.currentTimeMillis())
            }
            val data = json.toString().toByteArray(Charsets.UTF_8)
            // The write result is ignored; if the write fails, memory is updated while the disk
            // keeps older data.
            withFileLock(FileBytesWriter(file, data))
        } catch (e: Exception) {
            e.message
        }
    }

    private fun parseCache(raw: String): Pair<Set<String>, Long>? {
        return try {
            val obj = JSONObject(raw)
            val timestamp = obj.optLong(StringFog.decrypt(byteArrayOf(0x12, 0x38, 0x34, 0x1D, 0x7F), byteArrayOf(0x72, 0x54, 0x59, 0x41, 0x12, 0x16)), 0L)
            val crlJson = obj.optString(StringFog.decrypt(byteArrayOf(0x44, 0x56, 0x78, 0x16, 0x42), byteArrayOf(0x36, 0x23, 0x1D, 0x73, 0x26, 0x60)), "")
            // Without a stored payload nothing is loaded.
            if (crlJson.isEmpty()) return null
            val set = parseRevokedSerials(crlJson) ?: return null
            Pair(set, timestamp)
        } catch (_: Exception) { null }
    }

    /**
     * Expects an object keyed by serial whose values are objects with a status field; a key is
     * kept only when its status equals one of two values, and a non-object value gives a null
     * status and is skipped. If the top-level object is missing, the result is null.
     */
    private fun parseRevokedSerials(crlJson: String): LinkedHashSet<String>? {
        return try {
            val entriesObj = JSONObject(crlJson).optJSONObject(StringFog.decrypt(byteArrayOf(0x08, 0x4F, 0x57, 0x22, 0x2F, 0x34, 0x21), byteArrayOf(0x68, 0x3D, 0x3E, 0x51, 0x78, 0x52, 0x59, 0x6A, 0x6D, 0x38))) ?: return null
            val set = LinkedHashSet<String>()
            val keys = entriesObj.keys()
            while (keys.hasNext()) {
                val serial = keys.next()
                val entryObj = entriesObj.optJSONObject(serial)
                val status = entryObj?.optString(StringFog.decrypt(byteArrayOf(0x2C, 0x6B, 0x50, 0x6E, 0x7E, 0x1A), byteArrayOf(0x72, 0x24, 0x24, 0x1B, 0x0F, 0x33, 0x78, 0x69, 0x2C, 0x45)), "")
                if (status == StringFog.decrypt(byteArrayOf(0x2A), byteArrayOf(0x4A, 0x29, 0x3E, 0x5C, 0x0D, 0x75)) || status == StringFog.decrypt(byteArrayOf(0x23), byteArrayOf(0x62, 0x14, 0x7F, 0x09, 0x11, 0x16))) {
                    set.add(serial)
                }
            }
            set
        } catch (e: Exception) {
            e.message
            null
        }
    }
}
