/*
 * Connects permission and location requests from the JS side to Android. App-list permission
 * results go back to the JS side through the listener, which is cast to AppActivity. Notification
 * settings and the user agreement open from the current activity. Location requests either wait
 * for permission or run through LocationHelper. onPermissionChanged reports a change of the
 * granted flag and then answers every action queued in pendingPermissions, while
 * requestDeviceLocation sets pendingRequestId when location permission is missing and clears it
 * once permission is present.
 */
package com.daltalin.gm.viewmodel.manager

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import app.core.CallbackRunnable
import app.core.LocationErrorRunnable
import app.core.LocationResultCallback
import app.core.HostContext
import com.garrilix.common.app.JlApp
import com.garrilix.common.webview.WebViewActivity
import com.like.xx.AppActivity
import com.daltalin.gm.util.LocationHelper
import com.daltalin.gm.viewmodel.PermissionViewModel
import org.json.JSONObject

/**
 * 权限管理器。
 * 责任：应用列表权限结果回传、通知设置入口、权限状态广播、协议页面打开、位置权限申请与回传。
 */
class PermissionManager(val ctx: HostContext) {

    companion object

    /**
     * Starts as null, so the first onPermissionChanged call always reports, whatever the granted
     * value is.
     */
    var lastGranted: Boolean? = null
    var pendingRequestId: String? = null
    var hasPendingPrompt: Boolean = false
    val pendingPermissions = LinkedHashSet<String>()
    var lastRequestTimestamp: Long = Long.MIN_VALUE

    fun sendPermissionResult(action: String, granted: Boolean) {
        // Without a listener the result is dropped silently, and a listener that is not an
        // AppActivity makes the cast below throw.
        val listener = ctx.listener ?: return
        val payload = JSONObject().put("hasPermission", granted.toString())
        // The action travels inside the message, and the JS event name stays the same for every
        // action.
        val json = HostContext.buildMessage(action, payload)
        (listener as AppActivity).sendToJs("isAppListPermissionGranted", json)
    }

    fun openNotificationSettings() {
        val activity = ctx.activity ?: return
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        }
        activity.startActivity(intent)
    }

    fun onPermissionChanged(granted: Boolean) {
        // Example: with lastGranted null, a call with true reports once. A later call with true
        // skips the report but still flushes the queue.
        if (lastGranted != granted) {
            lastGranted = granted
            PermissionViewModel().reportAppListPermission(granted)
        }
        // 回传并清空所有等待中的权限查询
        val pending = pendingPermissions.toList()
        // Copying first lets the set be cleared before any result is sent, so each queued action
        // is answered once per call.
        pendingPermissions.clear()
        pending.forEach { action ->
            sendPermissionResult(action, granted)
        }
    }

    fun openUserAgreement(url: String) {
        // Without an activity the call returns without opening anything.
        WebViewActivity.start(ctx.activity ?: return, url, "用户协议", false)
    }

    fun requestDeviceLocation(requestId: String) {
        val appContext = JlApp.instance.applicationContext

        if (!LocationHelper.hasLocationPermission(appContext)) {
            // 记下请求，等权限授予后再继续
            pendingRequestId = requestId
            ctx.listener?.let { (it as AppActivity).requestLocationPermission() }
            return
        }

        // Permission is present, so any earlier waiting request id is dropped.
        pendingRequestId = null
        val callback = DeviceLocationCallback(this, requestId)
        // Picks the strongest granted level. Fine wins over coarse, and "none" is reached only
        // when both checks fail.
        val permissionGranted = when {
            LocationHelper.hasFineLocationPermission(appContext) -> "fine"
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED -> "coarse"
            else -> "none"
        }
        val wrappedCallback = LocationResultCallback(callback, appContext, permissionGranted)

        // Stops a request that is already in progress before starting this one.
        if (LocationHelper.locating) {
            LocationHelper.stopLocationRequests(appContext)
        }

        if (!LocationHelper.hasLocationPermission(appContext)) {
            LocationHelper.mainHandler.post(LocationErrorRunnable(wrappedCallback, 0))
            return
        }

        // A missing LocationManager counts as location service disabled.
        val locationManager = appContext.applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val locationServiceEnabled = locationManager?.let {
            // If isLocationEnabled throws, the service counts as enabled when either the gps or
            // the network provider is on. A provider check that throws counts as off.
            try {
                it.isLocationEnabled
            } catch (_: Exception) {
                val gpsEnabled = try {
                    it.isProviderEnabled("gps")
                } catch (_: Exception) {
                    false
                }
                val networkEnabled = try {
                    it.isProviderEnabled("network")
                } catch (_: Exception) {
                    false
                }
                gpsEnabled || networkEnabled
            }
        } ?: false

        if (!locationServiceEnabled) {
            LocationHelper.mainHandler.post(LocationErrorRunnable(wrappedCallback, 1))
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.FOREGROUND_SERVICE_LOCATION)
        }

        // Set before the request, so a later call sees it and stops this one first.
        LocationHelper.locating = true
        val timeoutMs = 15000L

        // Android R and later use the API 30 path, and older versions use the legacy path, both
        // with the 15 s timeout. A SecurityException posts the error runnable, and any other
        // exception goes to CallbackRunnable. Both cases stop location requests first.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                LocationHelper.requestLocationApi30(appContext, wrappedCallback, timeoutMs)
            } else {
                LocationHelper.requestLocationLegacy(appContext, wrappedCallback, timeoutMs)
            }
        } catch (e: SecurityException) {
            LocationHelper.stopLocationRequests(appContext)
            LocationHelper.mainHandler.post(LocationErrorRunnable(wrappedCallback, 2))
        } catch (e: Exception) {
            LocationHelper.stopLocationRequests(appContext)
            LocationHelper.mainHandler.post(CallbackRunnable(wrappedCallback, e, 1))
        }
    }
}
