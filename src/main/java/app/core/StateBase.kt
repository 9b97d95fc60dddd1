/*
 * Groups helpers around an ad load callback's report sender and device config files. They record
 * events, pairs and errors; stash statistics either on a background executor or directly; delete
 * files under a hidden config folder on external storage; build sequence records; and fetch device
 * ids and network info through AdTaskExecutor with differing settings. recordEvent and
 * stashStatistics are synchronized on this object, so they exclude each other.
 */
package app.core

import android.content.Context
import android.net.NetworkInfo
import android.os.Environment
import com.alipay.sdk.m.y.i
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit

internal object StateBase {
    @Volatile
    var primaryValue: String? = null

    var emptyString: String = ""

    @Volatile
    var secondaryValue: String? = null

    /**
     * Sizes a hash-based container for an expected count. For example, 2 gives 3 and 12 gives 17
     * (12 / 0.75 + 1). Negative values pass through, and anything from 2^30 up becomes
     * Int.MAX_VALUE.
     */
    fun growCapacity(currentCapacity: Int): Int {
        val cap = when {
            currentCapacity < 0 -> currentCapacity
            currentCapacity < 3 -> currentCapacity + 1
            currentCapacity < 1 shl 30 -> (currentCapacity / .75f + 1.0f).toInt()
            else -> Int.MAX_VALUE
        }
        return cap
    }

    /**
     * The result is immutable, and a null key is accepted.
     */
    fun singletonMapOf(pair: Pair<Any?, Any?>): Map<Any, Any?> {
        return Collections.singletonMap(pair.first, pair.second)
    }

    @Synchronized
    fun recordEvent(context: Context?, loadCallback: AdLoadCallback?, event: String?, value: String?) {
        // A missing context or callback makes the call a silent no-op.
        if (context == null || loadCallback == null) {
            return
        }
        Base64Util.saveEvent(context, loadCallback.sender,event,value)
    }

    fun setBizTag(loadCallback: AdLoadCallback?, tag: String?) {
        if (loadCallback == null) {
            return
        }
        loadCallback.sender.put("biz",tag)
    }

    fun cloneFloats(matrix: FloatArray): FloatArray {
        // Returns a copy, so later changes to either array do not affect the other.
        return matrix.clone()
    }

    fun dpToPx(context: Context, dp: Double): Int =
        (dp * context.resources.displayMetrics.density + 0.5).toInt()

    fun deleteConfigFile(path: String?) {
        try {
            // System.clearProperty throws on a null or empty name, and catching it lets the file
            // deletion still run.
            System.clearProperty(path)
        } catch (e: Throwable) {
        }
        if (!StatusBarHelper.isStorageAvailable()) {
            return
        }
        val fullPath = MiscUtils.appendTwo(StringBuilder(".SystemConfig"), File.separator, path)
        try {
            if (StatusBarHelper.isStorageAvailable()) {
                val file = File(Environment.getExternalStorageDirectory(), fullPath)
                // Only a regular file is deleted; a directory at that path is left alone.
                if (file.exists() && file.isFile) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns "" when Base64Util.isPresent fails or when the file existed and delete was
     * attempted. Returns null when the file is absent, storage is unavailable, or an exception
     * occurs.
     */
    fun clearConfigFile(path: String?): String? {
        try {
            System.clearProperty(path)
        } catch (e: Throwable) {
        }
        val config = ""
        if (!Base64Util.isPresent("")) {
            return config
        }
        val fullPath = MiscUtils.appendTwo(StringBuilder(".SystemConfig"), File.separator, path)
        try {
            if (StatusBarHelper.isStorageAvailable()) {
                val rootPath = Environment.getExternalStorageDirectory().absolutePath
                val file = File(rootPath, fullPath)
                if (file.exists()) {
                    // The result of delete is ignored, so the return value is the same whether or
                    // not removal succeeded.
                    file.delete()
                    return config
                }
            }
        } catch (e: Exception) {
        }
        return null
    }

    fun recordInfo(loadCallback: AdLoadCallback?, category: String?, event: String?, value: String?) {
        if (loadCallback == null) {
            return
        }
        loadCallback.sender.record(category,event,value)
    }

    fun recordPair(loadCallback: AdLoadCallback?, key: String?, first: String?, second: String?) {
        if (loadCallback == null) {
            return
        }
        loadCallback.sender.put(key,first + "|" + second)
    }

    fun recordError(loadCallback: AdLoadCallback?, category: String?, message: String?, throwable: Throwable?) {
        if (loadCallback == null) {
            return
        }
        // The throwable's stack trace text is recorded as the value.
        loadCallback.sender.record(category,message, ReportSender.stackTraceOf(throwable))
    }

    fun firstEntryMap(map: Map<*, *>): Map<Any, Any?> {
        // An empty map makes next() throw NoSuchElementException; only the first entry in
        // iteration order is kept.
        val entry = map.entries.iterator().next()
        return Collections.singletonMap(entry.key, entry.value)
    }

    @Synchronized
    fun stashStatistics(
        context: Context?,
        loadCallback: AdLoadCallback?,
        eventType: String?,
        eventData: String?
    ) {
        if (context == null || loadCallback == null) {
            return
        }
        DeviceUtils.formatLogTag("mspl", "StatisticManager stash start")
        // When enabled, the work is handed to BackgroundExecutor without waiting, so the finish
        // log marks only the handoff. Otherwise storing runs inline, and any throwable is logged.
        if (AdConfigHolder.current().isEnabled(null)) {
            BackgroundExecutor.execute(CallbackTask(context, loadCallback, eventType, eventData,1,0))
        } else {
            try {
                DiagnosticStats.store(
                    context,
                    loadCallback.sender.buildPayload(eventType),
                    eventData,
                )
            } catch (e: Throwable) {
                DeviceUtils.logStackTrace(e)
            }
        }
        DeviceUtils.formatLogTag("mspl", "StatisticManager stash finish")
    }

    fun recordErrorWithMessage(
        loadCallback: AdLoadCallback?,
        message: String?,
        throwable: Throwable?,
        prefix: String?,
    ) {
        if (loadCallback == null) {
            return
        }
        // The category is fixed to "biz", and the prefix is joined to the stack trace text with ":
        // ".
        loadCallback.sender.record("biz",message,MiscUtils.concatThree(prefix, ": ", ReportSender.stackTraceOf(throwable)))
    }

    /**
     * Builds an "NP" packet from the current time, session id and sequence number. If any step
     * throws, it falls back to an "EX" packet with zeroed fields, and to null if that also throws.
     */
    fun buildSequenceRecord(): EncodedPacket? {
        return try {
            val timestamp = System.currentTimeMillis()
            val sessionId = Utf8Body(AppEnvironment.get().sessionId())
            val context = AppEnvironment.get().context
            // The sequence counter is read under a class-wide lock
            val seq = synchronized(AndroidUtils::class.java) {
                HttpClient.incrementCounter(context, "alipay_cashier_ap_seq_v")
            }.toShort()
            EncodedPacket.build("NP", timestamp, sessionId, seq, PictureImageEngine())
        } catch (e :Exception) {
            try {
                EncodedPacket.build("EX", 0, Utf8Body(""), 0, PictureImageEngine())
            } catch (ex: Exception) {
                null
            }
        }
    }

    fun hashCombine(index: Int, newValue: Boolean): Int {
        // Boolean.hashCode is 1231 for true and 1237 for false. For example, true at index 0 gives
        // 1231 * 31 = 38161; large indexes wrap on overflow.
        return newValue.hashCode().plus(index) * 31
    }

    // Alipay device-id fetchers (were in ErrorReporter; nothing calls them)
    fun loadCachedString(context: Context?, callback: AdLoadCallback?): String? {
        // When the config is disabled, it returns "" without starting any task.
        if (!AdConfigHolder.instance.enabled) {
            return ""
        }
        val appContext = context?.applicationContext
        // Runs DeviceIdCallable with arguments of 1 day and 200 ms and the callback attached.
        return AdTaskExecutor.execute(
            1,
            1L,
            TimeUnit.DAYS,
            DeviceIdPolicyKind(3),
            DeviceIdCallable(appContext),
            true,
            200L,
            TimeUnit.MILLISECONDS,
            callback,
            true
        ) as String?
    }

    fun fetchStringWithTimeout(
        context: Context?,
        callback: AdLoadCallback?
    ): String? {
        val appContext = context?.applicationContext
        // Unlike loadCachedString, there is no config check here, and the second time argument is
        // 3 seconds.
        return AdTaskExecutor.execute(
            3,
            1L,
            TimeUnit.DAYS,
            DeviceIdPolicyKind(5),
            DeviceIdCallbackCallable(appContext, callback),
            true,
            3L,
            TimeUnit.SECONDS,
            callback,
            false
        ) as String?
    }

    fun fetchNetworkInfo(context: Context?): NetworkInfo? {
        val appContext = context?.applicationContext
        // Both time arguments are 10 seconds, and no callback is passed.
        return AdTaskExecutor.execute(
            2,
            10L,
            TimeUnit.SECONDS,
            DeviceIdPolicyKind(4),
            NetworkInfoCallable(appContext),
            false,
            10L,
            TimeUnit.SECONDS,
            null,
            false
        ) as NetworkInfo?
    }

    // Alipay's network type (was in AppSessionManager; nothing calls it)
    /**
     * 当前网络类型：0 为移动网络，1 为 WiFi。
     */
    fun getNetworkType(context: Context?): i {
        // A null info or any type other than 0 or 1 yields NONE, and exceptions are caught and
        // also yield NONE.
        return try {
            val info = NetworkUtils.getActiveNetworkInfo(context)
            if (info != null && info.type == 0) {
                i.a(info.subtype)
            } else if (info != null && info.type == 1) {
                i.WIFI
            } else {
                i.NONE
            }
        } catch (e: Exception) {
            i.NONE
        }
    }
}
