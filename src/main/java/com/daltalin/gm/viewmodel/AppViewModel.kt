package com.daltalin.gm.viewmodel

import android.app.Activity
import app.core.ActionRunnable2
import app.core.HostContext
import app.core.RetryPolicy
import com.daltalin.gm.viewmodel.manager.AdShowCoordinator
import com.daltalin.gm.viewmodel.manager.GMConfigManager
import com.daltalin.gm.viewmodel.manager.GMNetworkManager
import com.daltalin.gm.viewmodel.manager.GMSecurityManager
import com.daltalin.gm.viewmodel.manager.PermissionManager
import com.like.xx.AppActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * The Cocos game host's view model (AppActivity): the host context its managers share (the current
 * activity, the JS listener, the owner id), the managers themselves, the licence / config check, and
 * the dispatch of the game's bridge calls. Each call is answered under its own method name (the
 * calendar ones as <name>Success).
 */
class AppViewModel {
    /** The JS side's host: the AppActivity that sends to the game. */
    @JvmField var listener: Any? = null
    @JvmField var activityRef: WeakReference<AppActivity>? = null
    /** The instance id of the AppActivity that owns this view model; answers to older owners are dropped. */
    @JvmField var ownerId: Long = 0L
    @JvmField var lastOwnerId: Long = Long.MIN_VALUE
    /** Set once the app config is in (RequestCallback / GMConfigManager), before the risk check reads it. */
    @JvmField var configReady: Boolean = false
    /** The YiDun risk check runs only after the config came in. */
    val yiDunEnabled: Boolean get() = configReady
    /** The owner the bridge log traces a call under. */
    val traceId: Long get() = ownerId

    val activity: Activity? get() = activityRef?.get()
    val jsHost: Any? get() = listener

    val scope = MainScope()
    val hostContext = HostContext({ activity }, { activity }, { listener }, { ownerId }, scope)
    val networkManager by lazy { GMNetworkManager(hostContext) }
    val securityManager by lazy { GMSecurityManager(hostContext, networkManager) }
    val licenseManager by lazy { GMConfigManager(hostContext) }
    val permissionManager by lazy { PermissionManager(hostContext) }
    val coordinator by lazy {
        AdShowCoordinator(hostContext) { showLoading, requestId, sceneCode, _ ->
            securityManager.startDetectionReport(requestId, sceneCode, null, showLoading)
        }
    }

    /** The game host is up: watch the licence gate, so the game hears when it fails. */
    fun attach(activity: AppActivity) {
        licenseManager.checkLicenseResult()
    }

    /** Starts the licence / config check (again): its result comes back through RequestCallback. */
    fun retryLicense() {
        licenseManager.checkLicense(RetryPolicy(this))
    }

    fun onDestroy(id: Long) {
        if (id != ownerId) return
        lastOwnerId = ownerId
        activityRef = null
        listener = null
        scope.cancel()
    }

    companion object {
        /** The call's params as positional strings: a JSON array, a JSON object's values in order, or the text itself. */
        @JvmStatic
        fun parseMethodParams(viewModel: AppViewModel, params: String): List<String> {
            if (params.isEmpty()) return emptyList()
            return try {
                when (val json = params.trim().let { if (it.startsWith("[")) JSONArray(it) else JSONObject(it) }) {
                    is JSONArray -> (0 until json.length()).map { json.optString(it) }
                    else -> (json as JSONObject).keys().asSequence().map { json.optString(it) }.toList()
                }
            } catch (e: Exception) {
                listOf(params)
            }
        }

        /** Runs one bridge call of the game by its method name; unknown names are dropped. */
        @JvmStatic
        fun dispatchMethod(
            viewModel: AppViewModel, method: String, requestId: String,
            p1: String, p2: String, p3: String, p4: String, p5: String, p6: String, p7: String
        ) {
            val host = viewModel.activity as? AppActivity ?: return
            when (method) {
                "getCurHost" -> viewModel.licenseManager.reportCurrentHost(requestId)
                // The reward videos take the request id and seven params (scene, skip-10 ad, auto,
                // scene id, sign, ad session id, timestamp), as the H5 game's showRewardVideo /
                // showRewardSkip5Video do.
                "showRewardVideo" -> viewModel.coordinator.showGameMixVideo(requestId, p1, p2, p3, p4, p5, p6, p7)
                "showRewardSkip5Video" -> viewModel.coordinator.showGameSkip5Video(requestId, p1, p2, p3, p4, p5, p6, p7)
                "httpsRequest" -> viewModel.networkManager.executeHttpsRequest(requestId, p1, p2, p3, p4)
                "startDetectionReport" -> viewModel.securityManager.startDetectionReport(requestId, p1, p2, p3 == "1")
                "getDeviceLocation" -> viewModel.permissionManager.requestDeviceLocation(requestId)
                "requestLocation" -> host.requestLocationPermission()
                "isAppListPermissionGranted" -> ActionRunnable2(viewModel.permissionManager, requestId, 21).run()
                "addCalendar", "deleteCalendar" -> {
                    host.calendarSpecificDays = AppActivity.parseCalendarDays(p1)
                    host.handleCalendarOperation(if (method == "addCalendar") 1 else 2, requestId)
                }
            }
        }
    }
}
