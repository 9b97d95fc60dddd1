/*
 * Reports the debug host switch and SDK license failures to the JS side of the host activity, and
 * starts license checking. checkLicenseResult re-posts itself every 2000 ms on the main thread
 * until LicenseGate is started, then waits for readiness through a handler holding only a weak
 * reference. checkLicense either starts an AppConfigLoader observer wired to RequestCallback, or,
 * when the config is already new, marks the view model ready and initializes its coordinator
 * directly. notifyLicenseFailed reports at most once per manager.
 */
package com.daltalin.gm.viewmodel.manager

import com.like.xx.AppActivity
import com.garrilix.mvvm.secure.LicenseGate
import app.core.AppConfigLoader
import app.core.DebugConfig
import app.core.HostContext
import app.core.MainThreadPoster
import app.core.NamedRunnable
import app.core.RequestCallback
import app.core.RetryPolicy
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * SDK 授权校验与当前 host 上报相关的业务封装。
 */
class GMConfigManager(private val ctx: HostContext) {

    val hostContext: HostContext get() = ctx
    var retryCount = 0
    var newConfigApplied = false
    /**
     * Consumed by notifyLicenseFailed; compareAndSet lets only the first failure through, even
     * when calls race on different threads.
     */
    private val failureReported = AtomicBoolean(false)
    /**
     * Keeps the loader built in checkLicense referenced by this manager while it observes.
     */
    private var licenseChecker: AppConfigLoader? = null

    fun reportCurrentHost(requestId: String) {
        // 上报"当前 host 开关值"给 JS：
        //  - FORCE_HOST_ON_DEBUG = true → "online"
        //  - 其它 → "test"
        val useOnline = DebugConfig.FORCE_HOST_ON_DEBUG
        val curHost = if (useOnline) "online" else "test"
        val listener = ctx.listener
        // Without a listener nothing is sent; the reply carries requestId so JS can match it to
        // its request.
        if (listener != null) {
            val data = JSONObject().put("curHost", curHost)
            val message = HostContext.buildMessage(requestId, data)
            (listener as AppActivity).sendToJs("getCurHost", message)
        }
    }

    fun checkLicenseResult() {
        if (!LicenseGate.isStarted) {
            MainThreadPoster.postDelayed(object : NamedRunnable() {
                override fun run() = checkLicenseResult()
            }, 2000L)
            return
        }
        // The weak reference stops the pending readiness handler from keeping this manager alive.
        val ref = WeakReference(this)
        LicenseGate.awaitReady({ }, LicenseResultUnavailableHandler(ref))
    }

    fun checkLicense(callback: RetryPolicy) {
        if (!AppConfigLoader.appConfig.isNewConfig()) {
            val checker = AppConfigLoader(RequestCallback(this, callback))
            licenseChecker = checker
            checker.listener = RequestCallback(this, callback)
            checker.startObserving()
        } else {
            newConfigApplied = true
            val initModel = callback.viewModel
            initModel.configReady = true
            initModel.securityManager
            InitialYiDunRiskReporter.checkRisk(initModel.configReady)
            initModel.coordinator.initialize()
            val activity = initModel.listener
            if (activity != null) {
                (activity as AppActivity).updateDynamicShortcuts()
            }
        }
    }

    companion object {
        @JvmStatic
        fun notifyLicenseFailed(mgr: GMConfigManager, reason: String?) {
            val hostContext = mgr.ctx
            // Short-circuit order matters: while activity is null the flag is not consumed, so a
            // later call with an activity can still report.
            if (hostContext.activity == null || !mgr.failureReported.compareAndSet(false, true)) return

            val data = JSONObject().apply {
                put("success", false)
                // A null reason is sent as an empty errMsg.
                put("errMsg", reason ?: "")
            }
            val message = HostContext.buildMessage("-1", data)
            val listener = hostContext.listener
            if (listener != null) {
                (listener as AppActivity).sendToJs("onSDKLicenseFailed", message)
            }
        }
    }
}
