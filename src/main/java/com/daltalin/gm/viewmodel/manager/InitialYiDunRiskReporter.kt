/*
 * Runs REGISTER-type YiDun risk verification on the main thread, with at most three attempts per
 * process. checkRisk first moves itself onto the main looper. It then returns unless the app is
 * ready, a check was requested, and either the login_check_risk value is 1 or app config enables
 * the check. The checking flag lets only one verification run at a time, and each attempt gets a
 * RiskCheckCallback tagged with its number.
 */
package com.daltalin.gm.viewmodel.manager

import android.os.Handler
import android.os.Looper
import app.core.AppConfigLoader
import app.core.DeferredTask3
import app.core.KvStore
import app.core.RiskCheckTask
import com.garrilix.common.app.JlApp
import com.daltalin.gm.viewmodel.YiDunBusinessType
import com.daltalin.gm.viewmodel.YiDunViewModel
import java.util.concurrent.atomic.AtomicBoolean

object InitialYiDunRiskReporter {
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField val checking = AtomicBoolean(false)
    @JvmField val blocked = AtomicBoolean(false)
    var retryCount = 0
    @JvmField var riskTask: DeferredTask3? = null
    @JvmField val retryDelaysMs = longArrayOf(1_500L, 4_000L)

    @JvmStatic
    fun checkRisk(shouldCheck: Boolean) {
        // Calls from other threads are re-posted to the main handler, so retryCount is only read
        // and changed on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { checkRisk(shouldCheck) }
            return
        }

        val app = JlApp.state
        if (!app.isReady || !shouldCheck) {
            app.isReady
            return
        }

        if (KvStore.getInt("login_check_risk", 1) != 1
            && !AppConfigLoader.appConfig.isYidun_check_risk)
            return

        // retryCount rises once per started attempt, so every call after the third returns here.
        // blocked stops the check regardless of the count.
        if (retryCount >= 3 || blocked.get()) {
            return
        }

        // Any call made while a check is in progress returns without counting an attempt.
        if (!checking.compareAndSet(false, true)) {
            return
        }

        val attempt = ++retryCount
        val vm = YiDunViewModel()
        AppConfigLoader.appConfig.isYidun_check_risk

        try {
            val type = YiDunBusinessType.REGISTER
            YiDunViewModel.reportRoleInfo(type)
            YiDunViewModel.startYiDunVerification(vm, type, attempt, RiskCheckCallback(attempt))
        } catch (_: RuntimeException) {
            mainHandler.post(RiskCheckTask(false, attempt))
        } catch (_: LinkageError) {
            mainHandler.post(RiskCheckTask(false, attempt))
        }
    }
}
