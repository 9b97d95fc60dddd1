/*
 * Fetches the remote app configuration, stores it in the shared appConfig and copies its values
 * into app-wide state. fetchConfig builds a sequence record and a start time, then sends the
 * config request through requestHelper. handleResponse parses a response into an AppConfigBean,
 * reports timing, passes on a changed uid, then sends a second request through an AdConfigLoader
 * kept in requestTask. applyConfig copies the ad, display, WeChat and user settings out of
 * appConfig and then reports progress to the status callback. Every entry point returns early once
 * the volatile released flag is set, and release() stops each held resource and drops the
 * callbacks.
 */
package app.core

import com.garrilix.mvvm.secure.NetHelp

import android.os.SystemClock
import android.text.TextUtils
import com.garrilix.common.app.JlApp
import com.garrilix.common.auth.AuthSessionManager
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.fingerprint.FingerprintUtils
import com.garrilix.common.push.PushRecallEventReporter
import com.garrilix.common.security.ConfigKeeper
import com.garrilix.common.security.ShellGuard
import com.garrilix.common.utils.GsonUtil
import com.garrilix.lib_app_secure.AppSecure
import com.garrilix.mvvm.secure.LicenseGate
import com.prilarix.sdk.http.RetrofitApiManager
import com.umeng.analytics.MobclickAgent
import java.util.Objects
import kotlin.math.max
import kotlin.math.min

/**
 * Serves as the AdRequestListener for the config request. onSuccess forwards to handleResponse
 * with no sequence record, a zero start time and an empty fallback uid, so no analytics record is
 * written and the reported duration is 0.
 */
class AppConfigLoader(statusCallback: StatusCallback?) : AdRequestListener {

    companion object {
        /**
         * handleResponse replaces this object as a whole, and only with a non-null parsed bean, so
         * readers on other threads see either the previous object or the new one.
         */
        @Volatile
        @JvmField
        var appConfig: AppConfigBean = AppConfigBean()

        @JvmStatic
        fun getAppConfig(): AppConfigBean = appConfig

        @JvmStatic
        fun applyConfig(loader: AppConfigLoader, code: Int, message: String?) {
            // For a released loader, no app state changes and no progress is reported.
            if (loader.released) {
                return
            }
            // Cache the ad switch list as a parsed map; failures are ignored
            val adSwitchList: Any? = appConfig.ad_switch_list
            runCatching {
                val json: String = JsonIntMapParser.gson.toJson(adSwitchList)
                // The parse runs while holding the parser object's monitor. An empty JSON string
                // or a null map leaves the previous cache in place.
                synchronized(JsonIntMapParser) {
                    if (json.length != 0) {
                        val map = JsonIntMapParser.parseIntMap(json)
                        if (map != null) {
                            JsonIntMapParser.cache = map
                            Objects.toString(map)
                        }
                    }
                }
            }
            // An ad switch of 1 disables ads and 0 enables them; any other value leaves adEnabled
            // unchanged. Display mode follows the same pattern and is mirrored into ConfigKeeper
            // and the stored KEY_TO_MAIN_ACTIVITY value.
            if (appConfig.getAdSwitch() == 1) {
                JlApp.instance.adEnabled = false
            } else if (appConfig.getAdSwitch() == 0) {
                JlApp.instance.adEnabled = true
            }
            if (appConfig.getDisplayMode() == 1) {
                JlApp.instance.displayMain = true
                ConfigKeeper.onConfigChanged(1)
                KvStore.putInt(1, "KEY_TO_MAIN_ACTIVITY")
            } else if (appConfig.getDisplayMode() == 0) {
                JlApp.instance.displayMain = false
                ConfigKeeper.onConfigChanged(0)
                KvStore.putInt(0, "KEY_TO_MAIN_ACTIVITY")
            }
            KvStore.put("KEY_EVENT_TRACKER", appConfig.isBdJianTing().toString()) // read back as the string "true"
            val wechatConfBean = appConfig.getWechatConf()
            if (wechatConfBean != null) {
                // Each WeChat credential is copied only when it is non-empty, so a config that
                // lacks one keeps the earlier value in AppConfig.
                if (!TextUtils.isEmpty(wechatConfBean.getAppId())) {
                    AppConfig.appId = wechatConfBean.getAppId()
                }
                if (!TextUtils.isEmpty(wechatConfBean.getAppSecret())) {
                    AppConfig.appSecret = wechatConfBean.getAppSecret()
                }
            }
            val userDataBean = appConfig.getUserData()
            if (userDataBean != null) {
                val app = JlApp.instance
                val serverUrl = AppConfig.serverUrl
                // AppKeys.serverUrl is overwritten only by a non-empty value. AppSecure is
                // initialised with whichever value results.
                if (!TextUtils.isEmpty(serverUrl)) {
                    AppKeys.serverUrl = serverUrl
                }
                AppSecure.init(
                    app,
                    AppKeys.serverUrl,
                    userDataBean.getUid(),
                    false
                )
                KvStore.putBoolean("KEY_IS_OLD_USER", userDataBean.isOld())
            }
            // This is set only after all the fields above are applied; the success event and the
            // progress callback follow.
            appConfig.setNewConfig(true)
            AppSessionManager.onEvent(
                JlApp.instance.applicationContext,
                "count_app_config_success"
            )
            val stCallback = loader.callback
            // The code and message supplied by the caller are passed on unchanged.
            stCallback?.onProgress(code, message)
        }
    }

    /**
     * release() cancels this subscription and clears it.
     */
    @JvmField var userManager: SubscriptionHandle? = null
    /**
     * startObserving sets this handle. release() removes it from the app's pending tasks only if
     * it was still active.
     */
    @JvmField var pendingObserver: PendingAppRunnable? = null
    private var callback: StatusCallback? = statusCallback
    @JvmField var listener: RequestCallback? = null
    /**
     * Once this is null, which release() makes it, startObserving and fetchConfig do nothing.
     */
    @JvmField var requestHelper: AdRequestManager? = AdRequestManager(1)
    /**
     * handleResponse creates this follow-up loader after a successful parse; it is kept so that
     * release() can stop it.
     */
    private var requestTask: AdConfigLoader? = null
    
    /**
     * release() writes this flag, and callbacks that may run on other threads read it. The code
     * shown only ever sets it to true.
     */
    @Volatile
    @JvmField var released: Boolean = false

    override fun onSuccess(response: Any?, code: Int, message: String?) {
        handleResponse(response, code, message, null, 0, "")
    }

    /**
     * Code -1 skips the failure event. Any other code sends count_app_config_fail with type
     * "<code> <message>"; for example, 500 and "timeout" give "500 timeout". Code -999 while
     * LicenseGate is started and failed reports the failure at once. Otherwise the sg token is
     * refreshed and the listener is asked to start its request before the failure is reported.
     */
    override fun onFailed(retryable: Boolean, code: Int, message: String?) {
        if (released) {
            return
        }
        val stCallback = callback ?: return
        
        if (code != -1) {
            AppSessionManager.getInstance()
            val context = JlApp.instance.applicationContext
            val eventType = "$code $message"
            if (context != null && !TextUtils.isEmpty(eventType) && !TextUtils.isEmpty("count_app_config_fail")) {
                try {
                    val params = HashMap<String, String>()
                    params["type"] = eventType
                    MobclickAgent.onEvent(context.applicationContext, "count_app_config_fail", params)
                } catch (e: Exception) {
                }
            }
        }
        if (code == -999 && LicenseGate.started && LicenseGate.isFailedState()) {
            stCallback.onFail(code, message)
            return
        }
        // The token is set on both JlApp and the Retrofit manager only when encrypt returns a
        // non-empty result.
        val sgToken = NetHelp.encrypt("V1xSZTRBUzVWEw5zZw1sDUgxC30dVmJBfQYNAwFjZ0BQWi9nQUReN1cWAA8Qe2t5TEAJfx9cYTB8BgQEBGQXRA==")
        if (!TextUtils.isEmpty(sgToken)) {
            JlApp.sgToken = sgToken
            RetrofitApiManager.getInstance().sg = sgToken
        }
        val configListener = listener
        configListener?.sendStartRequest()
        stCallback.onFail(code, message)
    }

    /**
     * A second call returns at once. Each resource is stopped and its field set to null, so it is
     * never released twice, and the callbacks are dropped last.
     */
    fun release() {
        if (released) {
            return
        }
        released = true

        val pendingRunnable = pendingObserver
        if (pendingRunnable != null) {
            // getAndSet(false) lets only one caller remove the runnable. The removal happens while
            // holding the app's lock.
            if (pendingRunnable.active.getAndSet(false)) {
                val appInstance = pendingRunnable.app
                synchronized(appInstance.lock) {
                    appInstance.pendingTasks.remove(pendingRunnable)
                }
            }
            pendingObserver = null
        }

        val uManager = userManager
        if (uManager != null) {
            uManager.cancel()
            userManager = null
        }

        val reqManager = requestHelper
        if (reqManager != null) {
            val method = reqManager.mode
            val liveCall = reqManager.client
            when (method) {
                0 -> liveCall.clear()
                else -> liveCall.clear()
            }
            requestHelper = null
        }

        val cfgLoader = requestTask
        if (cfgLoader != null) {
            cfgLoader.release()
            requestTask = null
        }

        callback = null
        listener = null
    }

    /**
     * Registers a ConfigRunnable bound to this loader with JlApp and keeps the returned handle so
     * that release() can withdraw it.
     */
    fun startObserving() {
        if (requestHelper == null || released) {
            return
        }
        pendingObserver = JlApp.instance.registerPending(ConfigRunnable(this, 0))
    }

    fun fetchConfig() {
        if (requestHelper == null || released) {
            return
        }
        val sgToken = NetHelp.encrypt("V1xSZTRBUzVWEw5zZw1sDUgxC30dVmJBfQYNAwFjZ0BQWi9nQUReN1cWAA8Qe2t5TEAJfx9cYTB8BgQEBGQXRA==")
        if (!TextUtils.isEmpty(sgToken)) {
            JlApp.sgToken = sgToken
            RetrofitApiManager.getInstance().sg = sgToken
        }
        AppSessionManager.onEvent(
            JlApp.instance.applicationContext,
            "count_app_config"
        )
        
        val cachedUid = UserManager.getInstance().getUid()
        val analytics = Analytics.instance
        
        // Under the analytics lock, the first call stores the uid as the base session. Each call
        // then takes the next counter value and packs it with the uid and whether that uid equals
        // the base session. A null uid counts as empty, so if the first call had null and a later
        // one "u1", the later record is flagged as not matching.
        val seqData = synchronized(analytics.lock) {
            val uidStr = if (cachedUid == null) "" else cachedUid
            if (!analytics.sessionStarted) {
                analytics.baseSession = uidStr
                analytics.sessionStarted = true
            }
            val generatedSeq = analytics.counter.incrementAndGet()
            analytics.lastSeq.set(generatedSeq)
            ExpiringValue(generatedSeq, uidStr, analytics.baseSession == uidStr)
        }
        
        // The elapsed-realtime clock is monotonic, so durations measured from this start time are
        // unaffected by wall-clock changes.
        val startTime = SystemClock.elapsedRealtime()
        analytics.report(1301, 0, 0L, 0L, 0)
        
        val currentApp = JlApp.instance
        if (currentApp != null) {
            currentApp.ready.set(true)
        }
        
        val requestManager = requestHelper
        val wrappedCallback = TimedCallbackWrapper(this, seqData, startTime, cachedUid)
        val apiService = RetrofitApiManager.getInstance().getApiService(AdApiService::class.java)
        requestManager!!.sendRequest(DeviceIdProvider2(17), ApiRequestRouter(apiService, 8), true, wrappedCallback)
    }

    /**
     * Returns early when the loader is released or the response is null. The response is
     * serialized to JSON and read back as an AppConfigBean. The listener is asked to start its
     * request even when parsing yields null, but a null bean then ends processing without touching
     * appConfig.
     */
    fun handleResponse(response: Any?, code: Int, message: String?, expiring: ExpiringValue?, startTime: Long, fallbackUid: String?) {
        if (released || response == null || appConfig == null) {
            return
        }
        
        var jsonStr: String? = null
        var configBean: AppConfigBean? = null
        
        try {
            jsonStr = GsonUtil.serializedToJson(response)
            configBean = GsonUtil.jsonToBean(jsonStr, AppConfigBean::class.java)
            
            try {
                if (configBean != null) {
                    appConfig = configBean
                }
                val configListener = listener
                if (configListener != null) {
                    configListener.sendStartRequest()
                }
            } catch (e: Throwable) {
            }
        } catch (e: Throwable) {
        }
        
        if (configBean == null) {
            return
        }
        val resolvedConfig = configBean!!
        
        try {
            val appInstance = JlApp.instance
            if (appInstance != null) {
                appInstance.configLoaded.set(true)
                appInstance.markStage(2)
            }
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
        
        val userDataBean = resolvedConfig.getUserData()
        // The uid from the config wins when it is non-empty; otherwise the caller's uid is used
        // for the analytics record.
        val fetchedUid = if (userDataBean != null && !TextUtils.isEmpty(userDataBean.getUid())) {
            userDataBean.getUid()
        } else {
            fallbackUid
        }
        
        if (expiring != null) {
            try {
                Analytics.instance.record(jsonStr, expiring, fetchedUid)
            } catch (e: Throwable) {}
        }
        
        val analytics = Analytics.instance
        // The code is clamped to ±1,000,000 and the duration to 0..3,600,000 ms. A start time of 0
        // reports 0. For example, a start of 10,000 and a current time of 12,500 give 2,500, and a
        // negative difference becomes 0.
        val boundedCode = max(-1000000, min(1000000, code))
        val duration = if (startTime > 0L) {
            val diff = SystemClock.elapsedRealtime() - startTime
            min(3600000L, max(0L, diff))
        } else {
            0L
        }
        analytics.report(1302, boundedCode, duration, 0L, 0)
        
        resolvedConfig.getJiliad_ecpm_skip_threshold()
        resolvedConfig.getJiliad_cqp_ecpm_skip_threshold()
        
        if (userDataBean != null && !TextUtils.isEmpty(userDataBean.getUid())) {
            userDataBean.getUid()
            val userMgrInstance = UserManager.getInstance()
            val newFetchedUid = userDataBean.getUid()
            // Under the UserManager lock, the uid is stored in several places. Only when it
            // differs from the current uid is changeCount raised and the auth session invalidated.
            // Each notification below swallows runtime and linkage errors, so one failure does not
            // stop the rest.
            synchronized(userMgrInstance) {
                if (!TextUtils.isEmpty(newFetchedUid)) {
                    val isChanged = !newFetchedUid!!.equals(userMgrInstance.getUid())
                    UserManager.lastUid = newFetchedUid
                    if (isChanged) {
                        userMgrInstance.changeCount++
                        AuthSessionManager.invalidateSession()
                    }
                    ShellGuard.saveUid(newFetchedUid)
                    KvStore.put("KEY_UID", newFetchedUid)
                    UserManager.onUidChanged(newFetchedUid)
                    
                    try {
                        analytics.bindUid(newFetchedUid)
                    } catch (e: RuntimeException) {
                    } catch (e: LinkageError) {}
                    
                    try {
                        FingerprintUtils.onUidAvailable(newFetchedUid)
                    } catch (e: RuntimeException) {
                    } catch (e: LinkageError) {}
                    
                    try {
                        val appRef = JlApp.instance
                        if (appRef != null) {
                            PushRecallEventReporter.onUidAvailable(appRef)
                        }
                    } catch (e: RuntimeException) {
                    } catch (e: LinkageError) {}
                }
            }
            
            // When the config uid differs from the caller's uid and the app already reports a
            // current uid, the request helper is asked to load API data again.
            if (!TextUtils.equals(fallbackUid, userDataBean.getUid())) {
                val appInst = JlApp.instance
                if (appInst != null && !TextUtils.isEmpty(appInst.currentUid())) {
                    val reqMgr = requestHelper
                    if (reqMgr != null) {
                        try {
                            reqMgr.loadApiData()
                        } catch (e: RuntimeException) {
                        } catch (e: LinkageError) {}
                    }
                }
            }
        }
        
        if (userDataBean != null && !TextUtils.isEmpty(userDataBean.getWxOpenId())) {
            KvStore.put("KEY_WX_OPEN_ID", userDataBean.getWxOpenId())
        }
        
        // The new loader gets a callback that carries this loader's code and message, plus its own
        // request manager.
        val forwarder = ForwardingCallback(this, code, message)
        val cfgRequest = AdConfigLoader()
        cfgRequest.callback = forwarder
        cfgRequest.request = AdRequestManager(1)
        
        // released is checked both before and after requestTask is stored. If release() runs in
        // between, it may miss the new loader, so the second check releases it here.
        if (released) {
            cfgRequest.release()
            return
        }
        requestTask = cfgRequest
        if (released) {
            cfgRequest.release()
            requestTask = null
            return
        }
        
        // While holding the loader's monitor, the request is sent only if the loader still has a
        // request manager and has not been cancelled.
        synchronized(cfgRequest) {
            if (cfgRequest.request == null || cfgRequest.cancelled) {
                return
            }
            val requestManager = cfgRequest.request
            val apiService = RetrofitApiManager.getInstance().getApiService(AdApiService::class.java)
            requestManager!!.sendRequest(DeviceIdProvider2(18), ApiRequestRouter(apiService, 9), false, cfgRequest)
        }
    }
}
