/*
 * Sets up the application process: it fixes the font scale at 1.0, runs startup and SDK
 * initialisation, and keeps memory, foreground and network state in public fields that helpers
 * built with this instance read and update. Network changes enter through dispatchNetworkChange,
 * run handleNetworkChange on the main thread, and only a disconnected-to-validated transition
 * calls sendNetworkSignal. That call passes NETWORK_VALIDATED to Mode4WarmupController for the
 * activity held in currentActivity. Whenever the signal cannot be posted or delivered, needsRetry
 * is set instead, and losing the network clears it.
 */
package com.like.app

import app.core.ContentTableLoader
import android.content.ComponentCallbacks2
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import app.core.AppInitTask
import app.core.AppLifecycleTracker
import app.core.BackgroundTaskRunnable
import app.core.DiagnosticStats
import app.core.NetworkWatcher
import app.core.ToolSdkEntry as SdkInitializer
import com.garrilix.common.ad.Mode4WarmupController
import com.garrilix.common.ad.mode.Mode4WarmupRecoverySignal
import com.garrilix.common.app.AppKT
import com.garrilix.common.auth.AuthSessionManager
import com.garrilix.common.security.ConfigKeeper
import com.garrilix.mvvm.secure.NetHelp
import com.garrilix.lib_app_secure.AppSecure
import com.like.xx.AppActivity
import java.lang.ref.WeakReference

open class JlApplication : AppKT() {
    private val logTag = JlApplication::class.java.simpleName

    /**
     * fontScale is set to 1.0 on the base's configuration, and a context built from it is
     * attached, so text sizes ignore the system font-size setting; a null base passes null to
     * super.
     */
    final override fun attachBaseContext(base: Context?) {
        val resources = base?.resources
        val newConfig = resources?.configuration?.apply {
            fontScale = 1.0f
        }
        // 通过 Configuration 创建新的 Context
        val newBase = newConfig?.let { base?.createConfigurationContext(it) }
        super.attachBaseContext(newBase)
    }

    override fun onCreate() {
        super.onCreate()

        ConfigKeeper.init(this)
        // Requests wait on the auth session and ask it to refresh a rejected token.
        NetHelp.authRecoveryProvider = AuthSessionManager
        // The keyword tables the agreement and splash texts are decoded with.
        ContentTableLoader(0).run()

        val pt5 = System.currentTimeMillis()
        // AppLifecycleTracker gets this instance and keeps the foreground and background
        // bookkeeping fields below.
        registerActivityLifecycleCallbacks(AppLifecycleTracker(this))
        val pt6 = System.currentTimeMillis()
    }

    final override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        DiagnosticStats.recordMemoryEvent(
            2,
            level
        )
        DiagnosticStats.resetCounter(2)

        // Only TRIM_MEMORY_UI_HIDDEN marks low memory and stamps its time; every level is still
        // recorded, and isLowMemory is not reset here.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            lastLowMemoryTime = System.currentTimeMillis()
            isLowMemory = true
        }
    }


    var isForeground = false

    var lastTrimTime = 0L

    var lastLowMemoryTime = 0L

    var isLowMemory = false

    // Foreground/background bookkeeping kept by AppLifecycleTracker.
    var startedCount = 0
    var recordForeground = false
    var foregroundTime = 0L
    var backgroundTime = 0L
    var wasWarmed = false
    var isDirty = false

    val networkCallback = NetworkWatcher(this, 1)

    final override fun initSdks() {
        super.initSdks()
        // The SDK init steps (Umeng, OAID, HTProtect, fingerprint, licence) run once consent is given.
        handler.post(AppInitTask(this, 0))
        SdkInitializer.init(this)
        // Cleanup legacy SO cache
        AppSecure.clearOldSoCache(this)
    }


    // Network availability marker
    var isNetworkAvailable = false
    /**
     * Stays false until the first handleNetworkChange, so the first reading never counts as a
     * restore.
     */
    var hasCheckedNetwork = false
    val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    var needsRetry = false

    @Volatile
    var isTaskScheduled = false

    fun handleNetworkChange() {
        val hasNet = isNetworkConnected()
        // 仅在 断开 -> 恢复 的转变时触发信号，避免无谓的系统调用
        val networkRestored = hasCheckedNetwork && !isNetworkAvailable && hasNet
        hasCheckedNetwork = true
        isNetworkAvailable = hasNet

        if (!hasNet) {
            // A lost connection drops any pending retry, since the next restore fires the signal
            // anyway.
            needsRetry = false
            return
        }

        if (!networkRestored) return
        // A missing reference, a cleared reference, or a finishing or destroyed activity all count
        // as not alive, which defers the signal through needsRetry.
        val isAlive = currentActivity?.get()?.let { act ->
            !act.isFinishing && !act.isDestroyed
        } ?: false

        if (isAlive) {
            sendNetworkSignal()
        } else {
            needsRetry = true
        }
    }

    fun sendNetworkSignal() {
        // Double-Check: Ensure activity is still alive before processing
        val activity = currentActivity?.get()
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            needsRetry = true
            return
        }
        try {
            // Runtime and linkage errors from the warm-up code become needsRetry; other throwables
            // propagate.
            Mode4WarmupController.handleRecoverySignal(
                Mode4WarmupRecoverySignal.NETWORK_VALIDATED,
                activity
            )
        } catch (_: RuntimeException) {
            // Android Context/Activity 状态异常
            needsRetry = true
        } catch (_: LinkageError) {
            // NoClassDefFoundError (ExceptionInInitializerError 成功重建为 NoClassDefFoundError) 必须捕获
            needsRetry = true
        }
    }

    /**
     * Held weakly, so the application does not keep the activity alive.
     */
    var currentActivity: WeakReference<AppActivity>? = null

    var isPending = false

    var isRunning = false



    val diagnosticBackgroundTask = BackgroundTaskRunnable(this, 0)

    companion object {
        const val INITIAL_STATE = 0

        /**
         * Runs the network check on the main thread, posting it there when called from another thread.
         */
        @JvmStatic
        fun dispatchNetworkChange(app: JlApplication) {
            // On the main thread, the check runs directly; from any other thread it is posted
            // there, and a false return from post also sets needsRetry.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                app.handleNetworkChange()
            } else {
                try {
                    app.mainHandler.post(BackgroundTaskRunnable(app, 1))
                        .let { if (!it) app.needsRetry = true }
                } catch (_: RuntimeException) {
                    app.needsRetry = true
                } catch (_: LinkageError) {
                    app.needsRetry = true
                }
            }
        }
    }

    /**
     * Validation using NetworkCapabilities
     */
    fun isNetworkConnected(): Boolean {
        // Without a ConnectivityManager, the device is treated as offline.
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false

        val caps = try {
            val activeNetwork = cm.activeNetwork
            // Use getNetworkCapabilities for deep validation (Checks for actual internet)
            activeNetwork?.let { cm.getNetworkCapabilities(it) }
        } catch (_: RuntimeException) {
            null
        } catch (_: LinkageError) {
            null
        }
        // Both INTERNET and VALIDATED are required, so a network that has not passed validation
        // counts as disconnected.
        return caps != null
                && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
