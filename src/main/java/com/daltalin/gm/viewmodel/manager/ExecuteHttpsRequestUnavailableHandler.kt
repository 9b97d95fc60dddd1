/*
 * Handles the SDK-unavailable event for one HTTPS request. It claims the request's terminal state
 * and files a timeout diagnostic with code -999. If the request is still current, it notifies the
 * caller with -999 and an unauthorized message. A lost claim, a rejected diagnostic, a collected
 * manager or an inactive request ends the call without notifying anyone.
 */
package com.daltalin.gm.viewmodel.manager

import app.core.SdkReadyEvent
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * executeHttpsRequest 中 SDK 不可用时的回调。
 *
 * - attemptTerminal 抢到请求终态后才继续上报；未抢到时只释放 context。
 * - 诊断上报未成功，或请求已不是当前活动请求时，只释放 context。
 * - 仍为当前活动请求时，以未授权结果通知请求方。
 */
class ExecuteHttpsRequestUnavailableHandler(
    private val attemptTerminal: java.util.concurrent.atomic.AtomicBoolean,
    private val managerRef: WeakReference<GMNetworkManager>,
    private val requestId: String,
    private val requestGeneration: Long,
    private val networkManager: GMNetworkManager,
    private val diagnosticRequestId: Long,
    private val diagnosticStartedAtMs: Long,
    private val diagnosticTerminal: java.util.concurrent.atomic.AtomicBoolean
) : (SdkReadyEvent) -> Unit {
    override fun invoke(unavailable: SdkReadyEvent) {
        // Only the first handler to flip attemptTerminal continues; later ones return.
        if (!attemptTerminal.compareAndSet(false, true)) {
            managerRef.get()?.let { manager ->
                unavailable.source.name
                manager.ctx.ownerGeneration
            }
            return
        }
        val manager = managerRef.get()
        val active = manager?.let { it.isActiveRequest(requestGeneration) } ?: false
        // Passes 2 if the request is still active, else 3; a false result stops here.
        if (!networkManager.reportRequestTimeout(
                diagnosticRequestId,
                diagnosticStartedAtMs,
                -999,
                if (active) 2 else 3,
                diagnosticTerminal
            )
        ) {
            if (manager != null) {
                unavailable.source.name
                manager.ctx.ownerGeneration
            }
            return
        }
        // Activity was read before the diagnostic, so the notification relies on that earlier
        // check.
        if (manager == null) return
        if (!active) {
            unavailable.source.name
            manager.ctx.ownerGeneration
            return
        }
        unavailable.source.name
        manager.notifyHttpsResult(
            requestId,
            -999,
            "SDK未授权，无法提供服务"
        )
    }
}
