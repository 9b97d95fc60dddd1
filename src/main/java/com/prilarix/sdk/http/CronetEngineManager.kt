/*
 * Keeps one process-wide Cronet engine, built lazily under a single lock with QUIC, HTTP/2,
 * Brotli, a 10 MiB disk cache and experimental options that carry QUIC hints and host-to-IP
 * mapping rules. Callers reach it through getEngine or through the reference-counted
 * acquireEngine/releaseEngine pair. The pre-initialize paths call getEngine early and record how
 * long the build took. When the mapping rules or QUIC host set change,
 * updateHostResolverRulesIfNeeded rebuilds the engine at once if nobody holds it, or marks a
 * restart that the last releaseEngine performs. A failed build is cached in initError and rethrown
 * by later getEngine calls until a rebuild, reset or pre-init failure handler clears it.
 */
package com.prilarix.sdk.http

import android.content.Context
import app.core.CacheNameSuffix
import app.core.CronetLatchCallback
import app.core.EngineStatus
import app.core.NamedThreadFactory3
import app.core.PreloadTask
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.chromium.net.CronetEngine
import org.chromium.net.ExperimentalCronetEngine

@android.annotation.SuppressLint("StaticFieldLeak")
internal object CronetEngineManager {

    @Volatile
    private var engine: ExperimentalCronetEngine? = null

    private val lock = Any()

    /**
     * Non-null after a failed build; getEngine rethrows it before trying again, so a failure is
     * not retried until something clears this.
     */
    @Volatile
    private var initError: Exception? = null

    /**
     * Rules last used for a build or accepted by updateHostResolverRulesIfNeeded; compared with
     * freshly built rules to detect a change.
     */
    @Volatile
    private var hostResolverRules: String = ""

    @Volatile
    private var quicHosts: Set<String> = emptySet()

    /**
     * Null means not yet probed; probeBuilder and the NoClassDefFoundError handlers store false,
     * and isAvailable may store true.
     */
    @Volatile
    private var available: Boolean? = null

    /**
     * A cached initError makes this false; otherwise an unprobed null counts as available and is
     * stored as true, so the first read commits that value.
     */
    val isAvailable: Boolean get() {
        if (initError != null) return false
        return available ?: run { available = true; true }
    }

    /**
     * compareAndSet on this lets only one pre-init start; the failure handlers clear it so
     * pre-init can run again.
     */
    private val preInitStarted = AtomicBoolean(false)

    private val preloadStarted = AtomicBoolean(false)

    private val preloadExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory3(9))

    @JvmStatic
    fun newPreloadThread(runnable: Runnable): Thread {
        return Thread(runnable, "Cronet-SO-Preload").apply {
            isDaemon = true
        }
    }

    @JvmStatic
    fun newWarmupThread(runnable: Runnable): Thread {
        return Thread(runnable, "Cronet-Warmup-IO").apply {
            isDaemon = true
        }
    }

    /**
     * Comma-separated MAP entries from injectDnsPreResolve, newest first; buildHostResolverRules
     * appends them after the HttpDns cache entries.
     */
    @Volatile
    private var dnsPreResolveRules: String = ""

    /**
     * Number of acquireEngine calls not yet matched by releaseEngine; guarded by lock and clamped
     * at zero.
     */
    private var refCount: Int = 0

    /**
     * Set when the rules change while the engine is held; the release that brings refCount to zero
     * performs the rebuild.
     */
    private var restartPending: Boolean = false

    /**
     * Context captured when a restart was deferred, held weakly; if it has been collected,
     * releaseEngine uses its own context instead.
     */
    private var contextRef: java.lang.ref.WeakReference<Context>? = null

    /**
     * -1 means no successful timed build, 0 means a timed build is in progress, and a positive
     * value is the measured time in milliseconds.
     */
    @Volatile
    private var initDurationMs: Long = -1L

    @JvmStatic
    fun getEngineStatus(): EngineStatus = synchronized(lock) {
        EngineStatus(
            isAvailable,
            engine != null,
            initDurationMs,
            initError != null,
            initError?.message,
            refCount,
        )
    }

    /**
     * Executor that runs the Cronet callbacks for the warmup HEAD requests.
     */
    private val warmupExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory3(10))

    /**
     * Released once, either when warmup ends or when warmup is skipped because no engine exists;
     * nothing here re-creates it.
     */
    private val warmupLatch = CountDownLatch(1)

    /**
     * Prepends a new entry, so adding (a, x) and then (b, y) gives "MAP b y, MAP a x". Duplicates
     * are kept. The engine only sees the change after updateHostResolverRulesIfNeeded or a new
     * build.
     */
    fun injectDnsPreResolve(host: String, ip: String) {
        dnsPreResolveRules = buildString {
            append("MAP ")
            append(host)
            append(" ")
            append(ip)
            if (dnsPreResolveRules.isNotEmpty()) {
                append(", ")
                append(dnsPreResolveRules)
            }
        }
    }

    /**
     * Starts the background thread only for the first caller; later calls return at once, even
     * while that attempt is still running.
     */
    fun preInitialize(context: Context) {
        val appContext = context.applicationContext

        if (!preInitStarted.compareAndSet(false, true)) return

        Thread(PreloadTask(appContext, 1), "JlNet-Cronet-PreInit").apply {
            isDaemon = true
            priority = Thread.NORM_PRIORITY - 1
            start()
        }
    }

    /**
     * Times a getEngine call. On failure it restores -1 and, if no engine exists, clears initError
     * and the pre-init flag so a later attempt can build again.
     */
    @JvmStatic
    fun runPreInitialize(context: Context) {
        try {
            initDurationMs = 0L
            val t0 = System.currentTimeMillis()
            getEngine(context)
            initDurationMs = maxOf(1L, System.currentTimeMillis() - t0)
        } catch (e: NoClassDefFoundError) {
            initDurationMs = -1L
            // Missing Cronet classes mark the manager unavailable; this flag stays false even
            // after initError is cleared below.
            available = false
            e.message
            synchronized(lock) { if (engine == null) { initError = null } }
            if (engine == null) preInitStarted.set(false)
        } catch (e: Exception) {
            initDurationMs = -1L
            e.message
            synchronized(lock) {
                if (engine == null) {
                    initError = null
                    preInitStarted.set(false)
                }
            }
        }
    }

    /**
     * Blocking variant that returns true after a successful build and starts QUIC warmup when
     * hosts are given. If pre-init has already started, it returns whether an engine exists right
     * now, which is false while another thread is still building.
     */
    fun preInitializeSync(context: Context, warmupHosts: List<String> = emptyList()): Boolean {
        val appContext = context.applicationContext
        if (!preInitStarted.compareAndSet(false, true)) {
            return engine != null
        }
        return try {
            initDurationMs = 0L
            val t0 = System.currentTimeMillis()
            getEngine(appContext)
            initDurationMs = maxOf(1L, System.currentTimeMillis() - t0) // 非零哨兵，避免 sub-ms 耗时被记为 0
            // Warmup starts only from this path, so warmupLatch is released only after a
            // successful synchronous pre-init that has hosts.
            if (warmupHosts.isNotEmpty()) {
                startQuicWarmup(warmupHosts)
            }
            true
        } catch (e: NoClassDefFoundError) {
            initDurationMs = -1L
            available = false
            e.message
            synchronized(lock) { if (engine == null) { initError = null } }
            if (engine == null) preInitStarted.set(false)
            false
        } catch (e: Exception) {
            initDurationMs = -1L
            e.message
            synchronized(lock) { if (engine == null) { initError = null } }
            if (engine == null) preInitStarted.set(false)
            false
        }
    }

    /**
     * Reads engine once and hands that instance to the thread, so a later rebuild does not switch
     * engines partway through warmup.
     */
    private fun startQuicWarmup(warmupHosts: List<String>) {
        val currentEngine = engine
        if (currentEngine == null) {
            warmupLatch.countDown()
            return
        }
        Thread({ runWarmupRequests(warmupHosts, currentEngine) }, "JlNet-QUIC-Warmup").apply {
            isDaemon = true
        }.start()
    }

    @JvmStatic
    fun runWarmupRequests(warmupHosts: List<String>, currentEngine: org.chromium.net.CronetEngine) {
        try {
            for (host in warmupHosts) {
                try {
                    val testUrl = "https://$host/"
                    val requestDone = CountDownLatch(1)
                    val startNanos = System.nanoTime()

                    val cb = CronetLatchCallback(requestDone, startNanos, host)

                    val builder = currentEngine.newUrlRequestBuilder(testUrl, cb, warmupExecutor)
                    builder.setHttpMethod("HEAD")
                    val urlRequest = builder.build()
                    urlRequest.start()
                    val completed = requestDone.await(800, TimeUnit.MILLISECONDS)
                    if (!completed) {
                        urlRequest.cancel()
                    }
                } catch (e: Exception) {
                    e.message
                }
            }
        } finally {
            warmupLatch.countDown()
        }
    }

    /**
     * Non-blocking check that returns true once warmupLatch has reached zero.
     */
    fun waitForWarmup(timeoutMs: Long = 300): Boolean {
        return warmupLatch.count == 0L
    }

    @JvmStatic
    fun probeBuilder(context: Context) {
        val startNanos = System.nanoTime()
        try {
            CronetEngine.Builder(context)
            val cost = (System.nanoTime() - startNanos) / 1_000_000
            available = true
        } catch (e: NoClassDefFoundError) {
            available = false
            e.message
        } catch (e: Exception) {
            available = false
            e.message
        }
    }

    /**
     * Submits one PreloadTask to the single-thread preload executor; repeat calls do nothing, and
     * reset does not clear preloadStarted.
     */
    fun preloadLibrary(context: Context) {
        val appContext = context.applicationContext
        if (!preloadStarted.compareAndSet(false, true)) return
        preloadExecutor.execute(PreloadTask(appContext, 2))
    }

    /**
     * Gets or builds the engine and counts the hold in one locked step; a build failure throws
     * before refCount changes, so a failed acquire needs no release.
     */
    fun acquireEngine(context: Context): CronetEngine = synchronized(lock) {
        val e = getEngine(context.applicationContext)
        refCount++
        e
    }

    /**
     * Extra releases are clamped at zero. For example, with two holders a rule change sets
     * restartPending; the first release leaves 1, and the second reaches 0 and rebuilds with the
     * stored context if it is still alive.
     */
    fun releaseEngine(context: Context) {
        val appContext = context.applicationContext
        synchronized(lock) {
            refCount--
            if (refCount <= 0) {
                refCount = 0
                if (restartPending) {
                    restartPending = false
                    val ctx = contextRef?.get() ?: appContext
                    contextRef = null
                    rebuildEngine(ctx)
                }
            }
        }
    }

    /**
     * Double-checked lazy init: a cached error is rethrown first, then the volatile engine is
     * returned without locking, and only the thread holding the lock builds. NoClassDefFoundError
     * is wrapped in a RuntimeException so it can be cached as initError.
     */
    fun getEngine(context: Context): CronetEngine {
        val appContext = context.applicationContext

        initError?.let { throw it }

        engine?.let { return it }

        return synchronized(lock) {
            // Rechecks after taking the lock, so threads that waited do not build a second engine.
            engine?.let { return it }
            try {
                val newEngine = buildEngine(appContext)
                engine = newEngine
                newEngine
            } catch (e: NoClassDefFoundError) {
                available = false
                val ex = RuntimeException("Cronet classes not available: ${e.message}", e)
                initError = ex
                e.message
                throw ex
            } catch (e: Exception) {
                initError = e
                e.message
                throw e
            }
        }
    }

    /**
     * Builds a new engine without storing it in engine. As a side effect it records the rules and
     * QUIC host set used, which updateHostResolverRulesIfNeeded compares against.
     */
    internal fun buildEngine(context: Context): ExperimentalCronetEngine {
        val appContext = context.applicationContext
        val cacheDir = appContext.cacheDir
        val cronetDir = File(cacheDir, CacheNameSuffix.withProcessSuffix(appContext, "cronet_cache"))
        // The build continues whether or not mkdirs succeeds, and this path is passed to
        // setStoragePath.
        if (!cronetDir.exists()) {
            val created = cronetDir.mkdirs()
            if (!created) { cronetDir.absolutePath }
        }

        val builder = ExperimentalCronetEngine.Builder(appContext)
        builder.enableQuic(true)
        builder.enableHttp2(true)
        builder.enableBrotli(true)
        builder.setStoragePath(cronetDir.absolutePath)
        builder.enableHttpCache(CronetEngine.Builder.HTTP_CACHE_DISK, 10 * 1024 * 1024L)
        builder.setUserAgent("PrilaRixSDK/4.0 Cronet")
        val quicHostsList = HttpModule.getQuicHosts()
        for (host in quicHostsList) {
            // Each QUIC host is hinted on port 443 with alternate port 443, so QUIC can be tried
            // without first learning it from Alt-Svc.
            builder.addQuicHint(host, 443, 443)
        }

        val rules = buildHostResolverRules()

        hostResolverRules = rules

        quicHosts = quicHostsList.toSet()

        // The QUIC object always ends with close_sessions_on_ip_change so host_whitelist can
        // follow with a leading comma. With hosts a,b and rules "MAP a x", the string ends with
        // "host_whitelist":"a,b"},"HostResolverRules":{"host_resolver_rules":"MAP a x"}}.
        val optionsJson = buildString {
            append("{")
            append("\"QUIC\":{")
            append("\"disable_tls_zero_rtt\":false,")
            append("\"race_cert_verification\":true,")
            append("\"race_stale_dns_on_connection\":true,")
            // 优化连接状态最佳实践
            append("\"delay_main_job_with_available_spdy_session\":true,")
            append("\"max_time_before_crypto_handshake_seconds\":5,")
            append("\"max_idle_time_before_crypto_handshake_seconds\":3,")
            append("\"retry_without_alt_svc_on_quic_errors\":true,")
            // 优化冷启动加速
            append("\"store_server_configs_in_properties\":true,")
            append("\"max_server_configs_stored_in_properties\":10,")
            append("\"idle_connection_timeout_seconds\":300,")
            append("\"initial_delay_for_broken_alternative_service_seconds\":0,")
            // 优化网络切换优化
            append("\"migrate_sessions_on_network_change_v2\":true,")
            append("\"migrate_idle_sessions\":true,")
            append("\"migrate_sessions_early_v2\":true,")
            append("\"retry_on_alternate_network_before_handshake\":true,")
            append("\"goaway_sessions_on_ip_change\":false,")
            append("\"close_sessions_on_ip_change\":false")
            // 优化只包含显示声明的主机端点
            if (quicHostsList.isNotEmpty()) {
                append(",\"host_whitelist\":\"${quicHostsList.joinToString(",")}\"")
            }
            append("}")
            if (rules.isNotEmpty()) {
                append(",")
                append("\"HostResolverRules\":{\"host_resolver_rules\":\"$rules\"}")
            }
            append("}")
        }
        builder.setExperimentalOptions(optionsJson)

        return builder.build()
    }

    /**
     * Returns early when both values match what was last built, and checks again under lock so
     * concurrent callers act only once. With no engine, only the stored values change; while the
     * engine is held, the rebuild waits for the last release.
     */
    fun updateHostResolverRulesIfNeeded(context: Context) {
        val appContext = context.applicationContext
        val newRules = buildHostResolverRules()
        val newQuicHosts = HttpModule.getQuicHosts().toSet()
        if (newRules == hostResolverRules && newQuicHosts == quicHosts) return
        synchronized(lock) {
            if (newRules == hostResolverRules && newQuicHosts == quicHosts) return
            hostResolverRules = newRules
            quicHosts = newQuicHosts
            engine?.let {
                if (refCount > 0) {
                    restartPending = true
                    contextRef = java.lang.ref.WeakReference(appContext)
                } else {
                    rebuildEngine(appContext)
                }
            }
        }
    }

    /**
     * Uses HttpDns cache entries only when HttpDns is enabled and a resolver exists, then adds the
     * injected rules. For example, a cache {a→x} plus "MAP b y" gives "MAP a x, MAP b y", and both
     * empty gives "".
     */
    private fun buildHostResolverRules(): String {
        return buildString {
            val dnsCacheRules = if (HttpModule.isHttpDnsEnabled()) {
                val resolver = HttpModule.getHttpDnsResolver()
                resolver?.let { r ->
                    val cache = r.snapshotCache()
                    if (cache.isNotEmpty()) {
                        cache.entries.joinToString(", ") { entry ->
                            val (host, ip) = entry
                            "MAP $host $ip"
                        }
                    } else ""
                } ?: ""
            } else ""
            if (dnsCacheRules.isNotEmpty()) { append(dnsCacheRules) }
            if (dnsPreResolveRules.isNotEmpty()) {
                if (isNotEmpty()) append(", ")
                append(dnsPreResolveRules)
            }
        }
    }

    /**
     * Both callers hold lock while calling this. It ignores shutdown failures of the old engine,
     * and a build failure leaves engine null with the error stored so getEngine rethrows it. It
     * does nothing when no engine exists.
     */
    private fun rebuildEngine(context: Context) {
        val appContext = context.applicationContext
        val oldEngine = engine
        if (oldEngine == null) return
        try {
            oldEngine.shutdown()
        } catch (e: Exception) {
            e.message
        }
        engine = null
        initError = null
        try {
            val newEngine = buildEngine(appContext)
            engine = newEngine
        } catch (e: Exception) {
            initError = e
            e.message
        }
    }

    /**
     * Clears the availability probe and the pre-init flag so pre-initialization can run again;
     * refCount, dnsPreResolveRules, initDurationMs and preloadStarted keep their values.
     */
    fun reset() {
        synchronized(lock) {
            try {
                engine?.shutdown()
            } catch (e: Exception) {
                e.message
            }
            engine = null
            initError = null
            hostResolverRules = ""
            quicHosts = emptySet()
            restartPending = false
            contextRef = null
            available = null
            preInitStarted.set(false)
        }
    }

    /**
     * Unlike reset, keeps initError, the rules, available and the pre-init flag; an exception from
     * the engine's shutdown propagates before engine is set to null.
     */
    fun shutdown() {
        synchronized(lock) {
            engine?.shutdown()
            engine = null
            restartPending = false
            contextRef = null
        }
    }
}
