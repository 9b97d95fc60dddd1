/*
 * Gathers device and network signals: battery state, camera and sensor counts, screen size,
 * connection type and carrier, several global and secure settings, an identifier found by
 * reflection, and an IP address. Most getters are independent one-shot reads that catch any
 * exception and return a zero, false, empty or fixed fallback value. The IP path is the one with
 * shared state. getCachedIp checks a one-minute cache, then races several endpoints on a shared
 * three-thread pool, falls back to scanning local interfaces, and stores the result.
 * parseIpAndCarrier and extractIp pull an address and operator text out of raw responses according
 * to a label.
 */
package com.prilarix.sdk.security

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager

import com.prilarix.sdk.StringFog

import app.core.CachedIp
import app.core.NamedThreadFactory
import app.core.NetworkTask

import java.util.ArrayList
import java.util.concurrent.ExecutorCompletionService
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern

import kotlin.text.Regex

/**
 * As a singleton object, the lock, cache and thread pool are shared by every caller in the
 * process.
 */
object DeviceSignalHelper {

    /**
     * Guards the refresh in getCachedIp so only one thread queries at a time; threads that waited
     * recheck the cache once they acquire it.
     */
    private val lock = Any()
    /**
     * Volatile so the unlocked fast-path read in getCachedIp sees an entry written inside the lock
     * by another thread.
     */
    @Volatile private var cache: CachedIp? = null
    /**
     * Three threads with a 16-slot queue, and CallerRunsPolicy runs overflow on the submitting
     * thread. One query submits six tasks, so three run and three wait in the queue. Core threads
     * time out after 30 seconds idle.
     */
    private val executor = ThreadPoolExecutor(
        3,
        3,
        30L,
        TimeUnit.SECONDS,
        LinkedBlockingQueue(16),
        NamedThreadFactory(AtomicInteger(1), 1),
        ThreadPoolExecutor.CallerRunsPolicy()
    ).apply { allowCoreThreadTimeOut(true) }
    /**
     * Compiled once and used by extractIp as its second pass; group 1 of the first match is taken
     * as the address.
     */
    private val ipPattern = Pattern.compile(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    /**
     * Decoded on first use; both labels serve as endpoint arguments in queryIpConcurrently and as
     * the values parseIpAndCarrier compares against.
     */
    private val ipv4Label by lazy { StringFog.decrypt(byteArrayOf(), byteArrayOf()) }
    private val ipv6Label by lazy { StringFog.decrypt(byteArrayOf(), byteArrayOf()) }

    // Returns [boolean extra as 0/1, level in percent, 1 if charging or full else 0].
    @JvmStatic
    fun getBatteryInfo(context: Context): IntArray {
        return try {
            // Registering a null receiver returns the current sticky broadcast without
            // subscribing, so nothing has to be unregistered.
            val intent = context.registerReceiver(null, IntentFilter(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                ?: return intArrayOf(0, 0, 0)
            val health = if (intent.getBooleanExtra(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false)) 1 else 0
            val level = intent.getIntExtra(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0)
            val scale = intent.getIntExtra(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 100)
            // Integer percentage; for example, level 37 with scale 50 gives 74. A non-positive
            // scale yields 0 instead of dividing by zero.
            val pct = if (scale > 0) (level * 100 / scale) else 0
            val status = intent.getIntExtra(StringFog.decrypt(byteArrayOf(), byteArrayOf()), -1)
            // Charging and full both give 1; any other status, including the -1 default for a
            // missing extra, gives 0.
            val charging = if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) 1 else 0
            intArrayOf(health, pct, charging)
        } catch (_: Exception) { intArrayOf(0, 0, 0) }
    }

    @JvmStatic
    fun getCameraCount(context: Context): Int {
        return try {
            val mgr = context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as? CameraManager
            // The as? cast gives null for a missing service, which becomes 0.
            mgr?.cameraIdList?.size ?: 0
        } catch (_: Exception) { 0 }
    }

    @JvmStatic
    fun getNetworkInfo(context: Context): String {
        // Produces "networkType|carrier"; any exception returns a fixed string instead.
        return try {
            val tm = context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as? TelephonyManager
            val carrier = tm?.networkOperatorName ?: StringFog.decrypt(byteArrayOf(), byteArrayOf())

            val cm = context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as? ConnectivityManager
            val nc = cm?.getNetworkCapabilities(cm.activeNetwork)
            // Transports are tested in order, so a network reporting both Wi-Fi and cellular is
            // labelled by the Wi-Fi branch; only cellular goes on to getNetworkGeneration.
            val networkType = when {
                nc == null -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> getNetworkGeneration(context, tm)
                nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                else -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
            }
            "$networkType|$carrier"
        } catch (_: Exception) { StringFog.decrypt(byteArrayOf(), byteArrayOf()) }
    }

    @JvmStatic
    fun getPublicIp(): String = getCachedIp().split(*arrayOf<String>(), limit = 2)[0].trim()

    @JvmStatic
    fun getScreenInfo(context: Context): IntArray {
        return try {
            val wm = context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as? WindowManager
            val metrics = DisplayMetrics()
            // Without a WindowManager the metrics keep their zero defaults, giving [0, 0, 0].
            wm?.defaultDisplay?.getRealMetrics(metrics)
            intArrayOf(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi)
        } catch (_: Exception) { intArrayOf(0, 0, 0) }
    }

    @JvmStatic
    fun getSensorCount(context: Context): Int {
        return try {
            val sm = context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as? SensorManager
            sm?.getSensorList(Sensor.TYPE_ALL)?.size ?: 0
        } catch (_: Exception) { 0 }
    }

    @JvmStatic
    fun hasBluetoothHardware(context: Context): Boolean {
        return try {
            val bm = context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as? BluetoothManager
            // Counts as present when a non-null adapter is returned; whether it is switched on is
            // not checked.
            bm?.adapter != null
        } catch (_: Exception) { false }
    }

    @JvmStatic
    fun hasSensor(context: Context, type: Int): Boolean {
        return try {
            val sm = context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as? SensorManager
            sm?.getDefaultSensor(type) != null
        } catch (_: Exception) { false }
    }

    @JvmStatic
    fun isAdbEnabled(context: Context): Boolean {
        return try {
            // Any nonzero value of this global integer counts as enabled; a missing setting reads
            // as 0 and a read error as false.
            Settings.Global.getInt(context.contentResolver, StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0) != 0
        } catch (_: Exception) { false }
    }

    @JvmStatic
    fun isDevModeEnabled(context: Context): Boolean {
        return try {
            Settings.Global.getInt(context.contentResolver, StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0) != 0
        } catch (_: Exception) { false }
    }

    @JvmStatic
    fun isOaidAvailable(context: Context): Boolean {
        // True whenever either lookup in getOaid produced a non-null value.
        val oaid = getOaid(context)
        return oaid != null
    }

    @JvmStatic
    fun isWirelessAdbEnabled(context: Context): Boolean {
        return try {
            // Below API level R the setting is not read and the result is false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Settings.Global.getInt(context.contentResolver, StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0) != 0
            } else false
        } catch (_: Exception) { false }
    }

    // Tries a static lookup taking the application context first, then a parameterless static fallback.
    @JvmStatic
    fun getOaid(context: Context): String? {
        val appContext = context.applicationContext
        // First lookup loads a class by name and invokes a static method with the application
        // context. A missing class or method, a thrown error, or a null or empty result all give
        // null, so the second lookup runs.
        val msaResult = try {
            val idSdkClass = Class.forName(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val result = idSdkClass.getMethod(StringFog.decrypt(byteArrayOf(), byteArrayOf()), Context::class.java).invoke(null, appContext)
            val res = result as? String
            if (res.isNullOrEmpty()) null else res
        } catch (_: Exception) { null }
        if (msaResult != null) return msaResult

        // Second lookup invokes a parameterless static method. Unlike the first, an empty string
        // is returned unchanged, so isOaidAvailable would report true for it.
        return try {
            val helperClass = Class.forName(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val method = helperClass.getMethod(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val result = method.invoke(null)
            (result as? String)
        } catch (_: Exception) { null }
    }

    /**
     * A missing TelephonyManager or an ungranted runtime permission short-circuits to fixed labels
     * before networkType is read.
     */
    private fun getNetworkGeneration(context: Context, tm: TelephonyManager?): String {
        if (tm == null) return StringFog.decrypt(byteArrayOf(), byteArrayOf())
        if (context.checkSelfPermission(StringFog.decrypt(byteArrayOf(), byteArrayOf())) != android.content.pm.PackageManager.PERMISSION_GRANTED) return StringFog.decrypt(byteArrayOf(), byteArrayOf())
        return try {
            // LTE and NR get their own labels, the UMTS/HSPA family shares one, GPRS and EDGE
            // share one, and anything else falls to the default.
            when (tm.networkType) {
                TelephonyManager.NETWORK_TYPE_LTE -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                TelephonyManager.NETWORK_TYPE_NR -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
                else -> StringFog.decrypt(byteArrayOf(), byteArrayOf())
            }
        } catch (_: Exception) { StringFog.decrypt(byteArrayOf(), byteArrayOf()) }
    }

    @JvmStatic
    fun getSecureSetting(context: Context): String {
        return try {
            // A null setting or a read error becomes an empty string.
            Settings.Secure.getString(context.contentResolver, StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: ""
        } catch (_: Exception) { "" }
    }

    @JvmStatic
    fun isOaidInvalid(context: Context): Boolean {
        val ticket = getSecureSetting(context)
        // Invalid when empty, equal to either of two fixed strings, or shorter than 16 characters;
        // a 12-character value is invalid.
        return ticket.isEmpty() || ticket == StringFog.decrypt(byteArrayOf(), byteArrayOf()) || ticket == StringFog.decrypt(byteArrayOf(), byteArrayOf()) || ticket.length < 16
    }

    private fun extractIp(s: String): String? {
        if (s.isEmpty()) return null
        // The trimmed first line must fully match; if not, ipPattern searches the whole input
        // rather than just that line.
        val trimmed = s.lines().first().trim()
        if (trimmed.matches(Regex(StringFog.decrypt(byteArrayOf(), byteArrayOf())))) return trimmed
        val m = ipPattern.matcher(s)
        return if (m.find()) m.group(1) else null
    }

    /**
     * Picks a rule by exact match on ipv4Label or ipv6Label, then by case-sensitive substring, and
     * returns "ip|operator", the bare address, or null when no address is found.
     */
    fun parseIpAndCarrier(raw: String, label: String): String? {
        if (raw.isEmpty()) return null
        when {
            label == ipv4Label -> {
                // Splits once: the address comes from the first segment and the operator from the
                // remainder.
                val segs = raw.split(*arrayOf<String>(), limit = 2)
                val ip = extractIp(segs[0].trim())
                if (ip != null && segs.size > 1) {
                    // Keeps the first four pieces of the remainder, rejoined with single spaces;
                    // pieces a b c d e become "a b c d".
                    val op = segs[1].trim().split(*arrayOf<String>()).take(4).joinToString(" ").trim()
                    return ip + "|" + op
                }
                return ip
            }
            label == ipv6Label -> {
                val ip = extractIp(raw) ?: return null
                // Operator text is capture group 1 of a regex over the whole response; no match
                // leaves it empty, and only the address is returned.
                val op = Regex(StringFog.decrypt(byteArrayOf(), byteArrayOf())).find(raw)?.groupValues?.get(1)?.trim() ?: ""
                return if (op.isNotEmpty()) ip + "|" + op else ip
            }
            // Same shape as the ipv6 branch, with its own operator regex, for labels containing a
            // fixed substring.
            label.contains(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false) -> {
                val ip = extractIp(raw) ?: return null
                val op = Regex(StringFog.decrypt(byteArrayOf(), byteArrayOf())).find(raw)?.groupValues?.get(1)?.trim() ?: ""
                return if (op.isNotEmpty()) ip + "|" + op else ip
            }
            else -> return extractIp(raw)
        }
    }

    // Queries all endpoints in parallel; the first non-empty answer within 4 seconds wins.
    private fun queryIpConcurrently(): String {
        val endpoints = arrayOf(
            ipv4Label,
            ipv6Label,
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
        )

        // Futures come back in completion order, so the fastest responder is examined first
        // regardless of submission order.
        val completion = ExecutorCompletionService<String?>(executor)
        val futures = ArrayList<Future<String?>>(endpoints.size)
        try {
            for (url in endpoints) {
                futures.add(completion.submit { NetworkTask(url, 0).call() as String? })
            }
            // One 4-second deadline covers the whole loop, not each endpoint.
            val deadline = System.currentTimeMillis() + 4000
            for (i in endpoints.indices) {
                val remaining = deadline - System.currentTimeMillis()
                if (remaining <= 0) break
                // A null poll means the wait ran out; on the next pass the remaining time is spent
                // and the loop breaks.
                val future = completion.poll(remaining, TimeUnit.MILLISECONDS) ?: continue
                // get rethrows a task's failure as ExecutionException, which leaves this method
                // and is caught in getCachedIp.
                val result = future.get()
                if (!result.isNullOrEmpty()) return result
            }
            // Reached when the deadline passes or every answer was null or empty.
            throw Exception(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } finally {
            // Runs on every exit, interrupting tasks still in flight so late responses stop
            // holding pool threads.
            for (f in futures) {
                if (!f.isDone()) f.cancel(true)
            }
        }
    }

    // Prefers a non-private IPv4 address; otherwise any IPv4 address of a non-excluded interface.
    private fun getLocalIpAddress(): String {
        // Copying the enumeration into a list lets both passes walk the interfaces.
        val interfaces = java.util.Collections.list<java.net.NetworkInterface>(java.net.NetworkInterface.getNetworkInterfaces())
        for (intf in interfaces) {
            val addrs = java.util.Collections.list<java.net.InetAddress>(intf.getInetAddresses())
            for (addr in addrs) {
                if (!addr.isLoopbackAddress) {
                    val sAddr = addr.hostAddress
                    if (sAddr == null || sAddr.any { it == ':' }) continue
                    val parts = sAddr.split(*charArrayOf())
                    if (parts.size == 4) {
                        val first = parts[0].toIntOrNull()
                        val second = parts[1].toIntOrNull()
                        if (first != null && second != null) {
                            if (first == 10) continue
                            if (first == 192 && second == 168) continue
                            if (first == 172 && second in 16..31) continue
                            if (first == 169 && second == 254) continue
                        }
                    }
                    return sAddr
                }
            }
        }
        // The second pass accepts private addresses but skips interfaces whose names start with a
        // fixed prefix.
        for (intf in interfaces) {
            val name = intf.getName()
            if (name.startsWith(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false)) continue
            val addrs = java.util.Collections.list<java.net.InetAddress>(intf.getInetAddresses())
            for (addr in addrs) {
                if (!addr.isLoopbackAddress) {
                    val sAddr = addr.hostAddress ?: continue
                    if (sAddr.any { it == ':' }) continue
                    return sAddr
                }
            }
        }
        // With no IPv4 address at all, the exception lets getCachedIp use its fixed fallback.
        throw Exception(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    // The resolved address is cached for one minute.
    fun getCachedIp(): String {
        val now = System.currentTimeMillis()
        val current = cache
        // An entry younger than 60,000 ms is returned without locking; one stamped at t=1,000 is
        // served until t=60,999.
        if (current != null && now - current.timestamp < 60_000) return current.ip
        return synchronized(lock) {
            val now2 = System.currentTimeMillis()
            val current2 = cache
            // Rechecking under the lock lets threads that waited reuse the refresh the first
            // thread just stored.
            if (current2 != null && now2 - current2.timestamp < 60_000) return@synchronized current2.ip

            // Order of preference is the network race, then local interfaces, then a fixed string.
            val ip = try { queryIpConcurrently() } catch (_: Exception) {
                try { getLocalIpAddress() } catch (_: Exception) { StringFog.decrypt(byteArrayOf(), byteArrayOf()) }
            }
            // The fixed fallback is not cached, so the next call retries; any other result,
            // including a local address, is cached.
            if (ip != StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
                // now2 is read before the query, so the query's time, up to four seconds, counts
                // against the one-minute lifetime.
                cache = CachedIp(ip, now2)
            }
            ip
        }
    }
}
