package com.garrilix.common.app

import com.cocos.lib.CocosApplication
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.core.KvStore
import app.core.PendingAppRunnable
import app.core.UserManager
import com.tencent.mmkv.MMKV
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * The application: process-wide state read by the pages and SDK glue, and the SDK init that runs
 * once the user has agreed to the privacy terms (at once on later starts).
 */
open class JlApp : CocosApplication() {

    @JvmField var channel: String = ""
    val appId: String get() = channel
    val channelId: String get() = channel

    // Launch and splash flags.
    @JvmField var statusFlag: String = "0"
    @JvmField var isInitialized = false
    var canceledOpenAd = false
    var currentScreenNHot = false
    var splashSkipped = false
    var realNamePassed = false
    var isShowSplash = false
    var isDisabled = false
    var startupNoticeShown = false
    var exiting = false
    var appDestroyed = false
    private var skipSplash = false
    private var splashHidden = false
    private var needRealName = false

    fun getSkipSplash(): Boolean = skipSplash
    fun getSplashHidden(): Boolean = splashHidden
    fun setSplashHidden(hidden: Boolean) { splashHidden = hidden }
    fun getNeedRealName(): Boolean = needRealName
    fun setNeedRealName(need: Boolean) { needRealName = need }

    // Ads and display mode as the app config sets them.
    var adEnabled = true
    var displayMain = false
    @JvmField var adSuppressed = false
    @JvmField var adPending = false
    fun isAdAllowed(): Boolean = adEnabled

    var oaid: String? = null
    fun setOaid(empty: Boolean, value: String?) {
        if (!empty) oaid = value
    }

    // Init state.
    val handler = Handler(Looper.getMainLooper())
    val executorService: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    val ready = AtomicBoolean(false)
    val configLoaded = AtomicBoolean(false)
    val apiRequested = AtomicBoolean(false)
    val appToken = AtomicReference<String>()
    val startTime = AtomicLong()
    @JvmField val riskCheckStartMs = AtomicLong()
    @JvmField var securityPassed = false
    @JvmField var token: String? = null
    @JvmField var deviceId: String? = null
    @Volatile var stage = 0
    @Volatile private var initState = 0
    private val sdkStarted = AtomicBoolean(false)
    @JvmField @Volatile var licenseState = 0

    /** Guards [pendingTasks]: work registered to run once the SDK init has finished (state 1). */
    @JvmField val lock = Any()
    @JvmField val pendingTasks = ArrayList<PendingAppRunnable>()

    val connectivityManager: ConnectivityManager?
        get() = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = applicationContext
        MMKV.initialize(this)
        // After the first start the user has already agreed, so the SDKs start with the app.
        if (!KvStore.getBoolean("KEY_SHOW_GUIDE", true)) {
            initSdkData()
        }
    }

    /** Called once the user agrees to the privacy terms. */
    fun initSdkData() {
        if (sdkStarted.compareAndSet(false, true)) initSdks()
    }

    /** Called after the phone permission request on the agreement page. */
    fun initAfterPermission() {
        initSdkData()
    }

    open fun initSdks() {
    }

    /** The SDK's licence verdict as LicenseResultListener hands it over (message first). */
    fun handleLicenseResult(message: String?, valid: Boolean) {
        handleLicenseResult(valid, message, false, licenseState)
    }

    fun currentUid(): String? = UserManager.getInstance().uid

    fun postTask(task: Runnable) {
        handler.post(task)
    }

    /**
     * Runs [task] on the main thread once the SDK init has finished (at once if it has). The
     * handle lets the caller drop it before it runs.
     */
    fun registerPending(task: Runnable): PendingAppRunnable {
        val pending = PendingAppRunnable(this, task)
        synchronized(lock) {
            if (initState != 1) {
                pendingTasks.add(pending)
                return pending
            }
        }
        postPending(pending)
        return pending
    }

    /** Runs the work still waiting for the init (called again when the network comes back). */
    fun finishInit() {
        val waiting = synchronized(lock) {
            if (initState != 1) return
            ArrayList(pendingTasks).also { pendingTasks.clear() }
        }
        waiting.forEach { postPending(it) }
    }

    private fun postPending(pending: PendingAppRunnable) {
        handler.post { if (pending.active.compareAndSet(true, false)) pending.task.run() }
    }

    fun markStage(stage: Int) {
        this.stage = stage
    }

    fun setState(state: Int) {
        synchronized(lock) { initState = state }
        if (state == 1) {
            isInitialized = true
            finishInit()
        }
    }

    class AppState {
        var isActive = false
        var adShowing = false
        @JvmField val showGuide = MutableLiveData<Boolean>()
        val isReady: Boolean get() = instance.ready.get()
    }

    object JletAppProxy {
        var isFromLoginActivity = false
    }

    companion object {
        lateinit var instance: JlApp

        val mApp: JlApp get() = instance
        val app: JlApp get() = instance
        val application: JlApp get() = instance

        @JvmField var appContext: Context? = null

        @JvmField val appState = AppState()
        val state: AppState get() = appState

        @JvmField var sg: String? = null
        var sgToken: String?
            get() = sg
            set(value) { sg = value }

        @JvmField var flag = false

        // The licence verdict as the SDK last reported it.
        @JvmField @Volatile var licenseInitialized = false
        @JvmField @Volatile var licenseChecked = false
        @JvmField @Volatile var licenseValid = false
        @JvmField @Volatile var licenseError: String? = null
        var isOpenThirdApp = false
        var oaidEnabled = true
        var oaidAvailable = false

        /** Records the licence verdict the SDK reported. */
        @JvmStatic
        fun handleLicenseResult(valid: Boolean, message: String?, manualRetry: Boolean, state: Int) {
            licenseInitialized = true
            licenseChecked = true
            licenseValid = valid
            licenseError = if (valid) null else message
        }

        // Network state as NetworkWatcher last saw it.
        @Volatile var networkDisconnected = false

        @JvmStatic
        fun isNetworkConnected(caps: NetworkCapabilities?): Boolean =
            caps != null
                    && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

        @JvmStatic
        fun updateNetworkState(disconnected: Boolean, caps: NetworkCapabilities?) {
            networkDisconnected = disconnected
        }
    }
}
