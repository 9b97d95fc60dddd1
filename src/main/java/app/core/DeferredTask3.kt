/*
 * Runnable that runs one deferred action chosen by taskId, from closing all activities to
 * resolving a license timeout. Task 5 re-posts itself as task 6 on a handler, and task 8 moves
 * LicenseGate to a timeout state and fails its waiting callbacks.
 */
package app.core

import com.garrilix.common.ad.Mode4WarmupController
import com.garrilix.common.auth.AuthSessionManager
import com.garrilix.lib_app_convert.LibAppConvert
import com.garrilix.mvvm.secure.LicenseGate
import com.prilarix.sdk.security.AttestationCrlCache
import com.daltalin.gm.viewmodel.manager.InitialYiDunRiskReporter

/**
 * taskId selects the action; an id without its own branch does nothing.
 */
class DeferredTask3(val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            1 -> {
                // Task 1 swallows any Exception from finishAllActivity; task 2 lets it propagate
                // to whoever runs this.
                try {
                    AppSessionManager.finishAllActivity()
                } catch (e: Exception) {
                    e.message
                }
            }
            2 -> {
                AppSessionManager.finishAllActivity()
            }
            3 -> {
                Mode4WarmupController.resetAutoInitState()
            }
            4 -> {
                ThreadCounter.logThreadCount()
            }
            5 -> {
                // Task 5 runs no work itself; it re-posts as task 6 on AuthSessionManager.mainHandler,
                // so the consent check runs there later.
                AuthSessionManager.mainHandler.post(DeferredTask3(6))
            }
            6 -> {
                AuthSessionManager.checkPrivacyConsent()
            }
            7 -> {
                LibAppConvert.start()
            }
            8 -> {
                val failure = SdkReadyEvent(LicenseGate.FailureSource.GATE_TIMEOUT, "license_timeout")
                // 仅在尚未得出结论时转为超时终态，并取出所有等待中的回调
                val pending = synchronized(LicenseGate.lock) {
                    // Returning here leaves run entirely, so an already resolved gate gets no
                    // failure dispatch.
                    if (LicenseGate.state != LicenseGate.State.UNRESOLVED) {
                        return
                    }
                    LicenseGate.trace?.finish("license_timeout", false)
                    LicenseGate.state = LicenseGate.State.TIMEOUT_TERMINAL
                    LicenseGate.lastFailure = failure
                    val callbacks = LicenseGate.pendingCallbacks
                    // The copy is taken before clear so the dispatch below works on exactly the
                    // callbacks removed here.
                    val snapshot = callbacks.values.toList()
                    callbacks.clear()
                    snapshot
                }
                pending.size
                // Dispatch happens after the synchronized block, so callbacks run without holding
                // LicenseGate.lock.
                LicenseGate.dispatchFailure(pending, failure)
            }
            9 -> {
                AttestationCrlCache.refresh()
            }
            10 -> {
                InitialYiDunRiskReporter.riskTask = null
                InitialYiDunRiskReporter.checkRisk(true)
            }
            // Task 11 has a branch but does no work.
            11 -> {
            }
        }
    }
}
