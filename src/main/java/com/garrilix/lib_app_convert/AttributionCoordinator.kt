/*
 * Holds attribution startup until a single gate opens, then starts the ByteDance path and, after a
 * delay, GDT. schedule must run first and records the config once, in the main process only; until
 * then every gate signal is ignored. The gate opens on the first of three events: a non-blank
 * OAID, an unavailable report, or a timeout armed by the first request-started call.
 */
package com.garrilix.lib_app_convert

import android.app.Application
import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicBoolean

internal object AttributionCoordinator {
    private const val ATTRIBUTION_SDK_STAGGER_MS = 500L
    /**
     * How long after the first OAID request the gate waits before opening anyway, in milliseconds.
     */
    private const val OAID_WINDOW_MS = 3000L

    /**
     * Written by schedule and read by openGate, which may run on another thread; it stays null
     * until schedule gets past its checks.
     */
    @Volatile
    private var config: AttributionConfig? = null
    private val scheduled = AtomicBoolean(false)
    private val oaidWindowStarted = AtomicBoolean(false)
    private val gateOpened = AtomicBoolean(false)
    private val mainHandler = Handler(Looper.getMainLooper())

    // OAID 超时后直接开闸
    private val oaidTimeout = Runnable { openGate() }

    @JvmStatic
    fun onOaidAvailable(value: String?) {
        // A null or blank OAID leaves the gate shut; the timeout or an unavailable report can
        // still open it.
        if (!value.isNullOrBlank()) {
            openGate()
        }
    }

    @JvmStatic
    fun onOaidRequestStarted() {
        if (!scheduled.get()) return
        if (gateOpened.get()) return
        // Only the first call arms the timeout, so repeated calls do not push the 3000 ms window
        // back.
        if (oaidWindowStarted.compareAndSet(false, true)) {
            mainHandler.postDelayed(oaidTimeout, OAID_WINDOW_MS)
        }
    }

    @JvmStatic
    fun onOaidRequestUnavailable() {
        openGate()
    }

    // 闸门只开一次：先启动头条，错峰后再启动广点通
    private fun openGate() {
        if (!scheduled.get()) return
        if (!gateOpened.compareAndSet(false, true)) return
        // The compareAndSet above already stops a second opening; this only drops the pending
        // timeout runnable.
        mainHandler.removeCallbacks(oaidTimeout)
        val c = config ?: return
        // Both starts run on the main looper, which initByteDance needs for its setup. GDT follows
        // ATTRIBUTION_SDK_STAGGER_MS later.
        mainHandler.post {
            LibAppConvert.startByteDance(c)
            mainHandler.postDelayed({ LibAppConvert.startGdt(c) }, ATTRIBUTION_SDK_STAGGER_MS)
        }
    }

    @JvmStatic
    fun schedule(
        application: Application,
        installChannel: Boolean,
        appId: String?,
        channelId: String?,
        isDebug: Boolean,
        gdtActionSetId: String?,
        gdtSecret: String?
    ) {
        if (!installChannel) return
        if (!isMainProcess(application)) return
        if (!scheduled.compareAndSet(false, true)) return
        val c = AttributionConfig(
            application = application,
            appId = appId.orEmpty(),
            channelId = channelId.orEmpty(),
            isDebug = isDebug,
            gdtActionSetId = gdtActionSetId.orEmpty(),
            gdtSecret = gdtSecret.orEmpty(),
            gdtAnidEnabled = false
        )
        config = c
    }

    private fun isMainProcess(context: Application): Boolean {
        val processName = try {
            Application.getProcessName()
        } catch (_: RuntimeException) {
            null
        }
        // A failed or empty process-name lookup counts as the main process, so schedule still
        // records the config.
        return processName.isNullOrEmpty() || processName == context.packageName
    }
}
