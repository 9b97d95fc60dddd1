/*
 * Exposes step-counter access to a WebView page through JavaScript-callable methods. A page first
 * checks or requests the activity-recognition permission, then calls initStep, which starts
 * TodayStepService and binds to it. When the bind succeeds, the connection callback stores an
 * IRemoteService, and later getStep and getStepList calls read from it. Until that happens, or
 * after a disconnect or onDestroy, it is null and the getters return fallback values. The
 * activity's onDestroy cancels the polling job and unbinds the connection, but only if init has
 * set bound.
 */
package com.garrilix.tool2.base.module.web.jsinterface

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.os.RemoteException
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.garrilix.tool2.base.module.web.jsinterface.dialog.PermissionHintDialog
import com.fenriza.step.lib.TodayStepService
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import app.core.IRemoteService
import app.core.PermissionCallback2
import app.core.PermissionDialogController2
import app.core.PermissionRequest
import app.core.PopupConfigurator
import app.core.SportStepProxy
import app.core.StepServiceBinder

class ToolStepJsInterface(private val webView: WebView, val activity: FragmentActivity) {

    /**
     * Ties cleanup to the activity's lifecycle so the page cannot leave a live binding or
     * coroutine behind.
     */
    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // Stop the polling loop along with the activity; otherwise it keeps running in
                // GlobalScope after the page is gone.
                launch?.cancel()
                // unbindService throws IllegalArgumentException when the connection is not
                // registered, so the flag is checked and the exception is swallowed in case the
                // bind never took effect.
                if (bound) {
                    bound = false
                    try {
                        activity.unbindService(connect)
                    } catch (ignored: IllegalArgumentException) {
                    }
                    // Clearing the reference makes later bridge calls return their not-connected
                    // fallbacks.
                    iSportStepInterface = null
                }
            }
        })
    }

    /**
     * Written by the connection callbacks on the main thread and read from the JavaScript bridge
     * thread and the polling coroutine, hence volatile.
     */
    @Volatile
    private var iSportStepInterface: IRemoteService? = null

    /**
     * The same instance must be passed to both bind and unbind, so it is held as a field.
     */
    private val connect = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            iSportStepInterface = if (service == null) {
                null
            } else {
                // A non-null local interface means the binder lives in this process and can be
                // used directly; otherwise calls must go through the proxy.
                val iInterface = service.queryLocalInterface("com.fenriza.step.lib.ISportStepInterface")
                if ((iInterface != null) && (iInterface is IRemoteService)) {
                    iInterface
                } else {
                    // Remote binder: wrap it in a proxy
                    SportStepProxy().also {
                        it.mService = service
                    }
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            iSportStepInterface = null
        }
    }

    private val TAG = "ToolStepJsInterface"
    /**
     * Handle to the current polling coroutine, so it can be cancelled by polling itself or by
     * onDestroy.
     */
    var launch: Job? = null

    /**
     * Set by init and cleared by onDestroy; it gates the unbind call.
     */
    @Volatile
    private var bound = false

    fun getWebView(): WebView = webView

    /**
     * Returns apiVersion from the service, or -1 while no service is connected.
     */
    @JavascriptInterface
    fun getStep(): Int {
        return iSportStepInterface?.apiVersion ?: -1
    }

    @JavascriptInterface
    @Throws(RemoteException::class)
    fun getStepList(startDate: String, days: Int): String {
        return iSportStepInterface?.callRemote(days, startDate) ?: ""
    }

    /**
     * Cancels any earlier job first, so repeated calls leave only one loop, which runs once a
     * second until cancelled.
     */
    fun polling() {
        launch?.cancel()
        launch = GlobalScope.launch {
            while (true) {
                val stepCount: Int? = iSportStepInterface?.apiVersion
                val threadName = Thread.currentThread().name
                delay(1000)
            }
        }
    }

    @JavascriptInterface
    fun initStep(): Int {
        return try {
            init()
            1
        } catch (e: Exception) {
            -1
        }
    }

    @JavascriptInterface
    fun requestStepPermissionAndInit() {
        // Bridge methods run off the main thread, and the permission request and its dialogs need
        // the UI thread.
        activity.runOnUiThread {
            // 动态申请权限
            PermissionRequest(activity).also {
                it.cancelable = false
                it.addPermission(Manifest.permission.ACTIVITY_RECOGNITION)
                it.dialog = PermissionDialogController2(
                    message = "为了获取运动步数信息，需要使用身体运动权限",
                    type = 1
                )
            }.request(object : PermissionCallback2 {
                override fun onDenied(permissions: List<String>, hasAgreePrivacy: Boolean) {
                    // The hint dialog is shown only when hasAgreePrivacy is true; otherwise a
                    // denial does nothing.
                    if (hasAgreePrivacy) {
                        val hintDialog = PermissionHintDialog(
                            context = activity,
                            confirmBlock = {
                                PermissionRequest.requestAgain(
                                    activity,
                                    permissions
                                )
                            },
                            cancelBlock = {})
                        PopupConfigurator(activity).applyTo(hintDialog)
                        hintDialog.show()
                    }
                }

                // The result of initStep is discarded here; the page can poll getStep until it
                // stops returning -1.
                override fun onGranted(permissions: List<String>, hasAgreePrivacy: Boolean) {
                    initStep()
                }
            })
        }
    }

    @JavascriptInterface
    fun haveStepPermission(): Boolean {
        // ACTIVITY_RECOGNITION is a runtime permission only from Android Q, so older versions
        // always report false here.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACTIVITY_RECOGNITION
            ) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * Starts the service on the application context, then binds; start failures such as
     * background-start restrictions are ignored so the bind is still tried.
     */
    private fun init() {
        val application = activity.application

        try {
            application.startService(
                Intent(
                    application,
                    TodayStepService::class.java
                )
            )
        } catch (ignored: Exception) {
        }

        StepServiceBinder.bindService(activity, connect)
        bound = true
    }

}
