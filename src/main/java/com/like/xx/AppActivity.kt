/*
 * Hosts the Cocos game screen and bridges native events to the game's script layer through
 * SDKWrapper, JsbBridge and CocosHelper. Lifecycle callbacks are forwarded to SDKWrapper, and a
 * splash ImageView laid over the content view stays until a CloseSplashEvent arrives or the
 * activity is destroyed. A process-wide owner slot (activityRef plus activeInstanceId, changed
 * under lock) records which instance may talk to the game, and sendMessageToGame checks it before
 * posting a DispatchRunnable to the game thread. Ad, withdraw, calendar, location, diagnostic and
 * memory-pressure paths all end in sendToJs. Permission flows keep their pending state in fields
 * and finish in onRequestPermissionsResult or in sendLocationResult.
 */
package com.like.xx

import android.Manifest
import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.cocos.lib.CocosActivity
import com.cocos.lib.CocosHelper
import com.cocos.lib.JsbBridge
import com.cocos.service.SDKWrapper
import com.garrilix.common.app.JlApp
import com.garrilix.common.utils.GsonUtil
import com.daltalin.gm.util.calendar.CalendarRemindUtil
import com.daltalin.gm.viewmodel.AppViewModel
import com.daltalin.gm.viewmodel.PermissionViewModel
import com.daltalin.gm.viewmodel.YiDunBusinessType
import com.daltalin.gm.viewmodel.YiDunViewModel
import com.daltalin.gm.viewmodel.manager.InitialYiDunRiskReporter
import com.netease.htprotect.HTProtect
import com.solvefen.sdk.UpdateSDK
import com.zz.auto_config.R
import app.core.AppActivityTask
import app.core.AppConfigLoader
import app.core.AppListPermissions
import app.core.Analytics
import app.core.BridgeLogger
import app.core.CalendarTimeUtils
import app.core.CloseSplashEvent
import app.core.ConfigHolder3
import app.core.AppSettings as Constants
import app.core.DataListHandler
import app.core.DiagnosticInfo
import app.core.DispatchRunnable
import app.core.EventCenter
import app.core.HostContext
import app.core.JsbCallbackImpl
import app.core.LicenseRecoveredEvent
import app.core.MainThreadPoster
import app.core.MarkerInterface2
import app.core.NamedRunnable
import app.core.ReportTask
import app.core.SensorManagerUtil
import app.core.ShortcutUtil
import org.greenrobot.eventbus.Subscribe as Subscriber
import app.core.DelegatingRunnable
import app.core.ToastUtil
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class AppActivity : CocosActivity(), MarkerInterface2 {
    private val TAG = "AppActivity"
    /**
     * Taken from the shared counter when the instance is constructed, so ids start at 1 and each
     * new instance gets a larger one than any before it. Because of this, 0L can mean "no owner"
     * in the companion's activeInstanceId, and the owner checks can tell a stale instance from the
     * current one.
     */
    val instanceId = instanceCounter.incrementAndGet()
    val viewModel = AppViewModel()
    /**
     * checkActionType and addActionType both equal 1, so a comparison against either accepts the
     * same value; deleteActionType is 2. The calendar callback treats result code 0 as "check
     * permissions" and 1 or 2 as "check stored data".
     */
    private val checkActionType = 1
    private val addActionType = 1
    private val deleteActionType = 2
    /**
     * Both codes are passed to ActivityCompat.requestPermissions and routed in
     * onRequestPermissionsResult, next to the literal code 1003 used for the app-list permission.
     */
    private val calendarPermissionRequestCode = 1001
    private val locationPermissionRequestCode = 1002
    /**
     * 115,000 ms is 115 seconds: the delay before the code-3 AppActivityTask posted by
     * requestLocationPermission runs. sendLocationResult and onDestroy cancel that task first.
     */
    private val locationTimeoutMillis = 115_000L
    /**
     * Starts as true and is set from Constants.isDefaultLayout() at the top of onCreate. Both the
     * splash theme and the splash drawable chosen in initView branch on it.
     */
    private var useDefaultLayout = true
    // 日历操作的指定日期，用于 onRequestPermissionsResult 重新同步
    var calendarSpecificDays: ArrayList<Int>? = null
    private var calendarManager: CalendarRemindUtil? = null
    // 日历操作类型，用于 onRequestPermissionsResult 重新同步
    private var calendarActionType = addActionType
    /**
     * Lets only one location request be in flight. It is set just before requestPermissions and
     * cleared in sendLocationResult and onDestroy. While it is false, location results in
     * onRequestPermissionsResult are ignored.
     */
    private var locationRequested = false
    /**
     * Volatile because it is written inside bridge callbacks as well as in main-thread code. While
     * it is false and diagnostics have been requested, onResume sends the diagnostic state again.
     */
    @Volatile private var diagnosticLogState = false

    private var contentLayout: FrameLayout? = null
    // 开屏图的定时器
    var splashTimer: NamedRunnable? = null
    // 开屏图视图
    private var splashImage: ImageView? = null
    /**
     * Each NamedRunnable field holds a posted AppActivityTask so it can be cancelled later: code 1
     * for startTimer, code 2 for createTimer and code 3 for the location timeout.
     * onLicenseRecovered does nothing while createTimer is non-null.
     */
    var startTimer: NamedRunnable? = null
    var createTimer: NamedRunnable? = null
    private var permissionTimer: NamedRunnable? = null

    // ========== 生命周期 ==========

    override fun initView() {
        super.initView()
        this.contentLayout = findViewById(this.contentViewId)
        // FrameLayout draws children in the order they were added, so an image appended last
        // covers the game view until removeSplashView detaches it.
        this.splashImage = ImageView(this).also {
            it.scaleType = ImageView.ScaleType.FIT_XY
            it.setImageResource(
                if (this.useDefaultLayout) {
                    R.drawable.auto_splash_img
                } else {
                    R.drawable.auto_feed_splash_img
                }
            )
        }
        this.contentLayout?.addView(this.splashImage)

        Constants.isFirstStart()
        Constants.setStartCount()
        // Task code 0 is posted 10,000 ms later and kept in splashTimer, so onCloseSplash and
        // onDestroy can cancel it before it runs.
        AppActivityTask(this, 0).apply {
            MainThreadPoster.postDelayed(this, 10000L)
            this@AppActivity.splashTimer = this
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before setTheme, and setTheme comes before super.onCreate, because Android only
        // applies a theme that is set before the window content is created.
        this.useDefaultLayout = Constants.isDefaultLayout()
        this.setTheme(
            if (this.useDefaultLayout) {
                com.garrilix.common.R.style.Theme_AppSplash
            } else {
                com.garrilix.common.R.style.Theme_AppSplash_Feed
            }
        )

        super.onCreate(savedInstanceState)

        // The isRegistered check keeps the same subscriber from being registered twice; onDestroy
        // makes the matching check before it unregisters.
        if (!EventCenter.getDefault().isRegistered(this)) EventCenter.getDefault().register(this)
        BridgeLogger.enabled = false

        // 绑定 ViewModel 到 Activity
        this.viewModel.attach(this)
        this.viewModel.listener = this
        this.viewModel.activityRef = WeakReference(this)
        // ownerId ties the view model to this instance's id, which onDestroy passes back.
        // lastOwnerId starts at Long.MIN_VALUE, a value no instance id can take because ids start
        // at 1.
        this.viewModel.ownerId = this.instanceId
        this.viewModel.lastOwnerId = Long.MIN_VALUE

        SDKWrapper.shared().init(this)

        // Claims the process-wide owner slot under the same lock that isActiveInstance and
        // onDestroy use. The most recently created instance always wins, so an older instance that
        // is still alive fails isActiveInstance from this point on.
        synchronized(lock) {
            activityRef = WeakReference(this)
            activeInstanceId = instanceId
            JsbBridge.setCallback(jsbCallback)
        }

        AppActivityTask(this, 2).apply {
            MainThreadPoster.postDelayed(this, 100L)
            this@AppActivity.createTimer = this
        }

        val yiDunManager = this.viewModel.securityManager
        // Creates the security view model on first use, so both null checks below pass after it.
        // The only step that can be skipped is trackView, when contentLayout is still null because
        // initView found no content view.
        if (yiDunManager.yiDunViewModel == null) {
            yiDunManager.yiDunViewModel = YiDunViewModel()
        }
        val layout = this.contentLayout
        val currentYiDunManager = this.viewModel.securityManager
        if (currentYiDunManager.yiDunViewModel != null) {
            YiDunViewModel.reportRoleInfo(YiDunBusinessType.REWARD_VIDEO)
        }
        if (layout != null && currentYiDunManager.yiDunViewModel != null) {
            YiDunViewModel.trackView(layout, "Game")
        }
    }

    override fun onStart() {
        SDKWrapper.shared().onStart()
        super.onStart()

        // Touch registration is paired with unregisterTouchEvent in onStop, and both run only when
        // the security view model exists.
        if (this.viewModel.securityManager.yiDunViewModel != null) {
            HTProtect.registerTouchEvent(1, 1)
        }

        // Cancels the task from an earlier onStart before posting a new one, so repeated starts,
        // such as returning from the background, leave only one code-1 task pending.
        this.startTimer?.let(MainThreadPoster::cancel)
        AppActivityTask(this, 1).apply {
            MainThreadPoster.postDelayed(this, 50L)
            this@AppActivity.startTimer = this
        }
    }

    override fun onResume() {
        super.onResume()
        SDKWrapper.shared().onResume()

        SensorManagerUtil.startListening()

        // diagnosticLogRequested lives in the companion, so a request made by an earlier instance
        // still makes a recreated one send its state here.
        if (diagnosticLogRequested.get() && !this.diagnosticLogState) {
            val currentState = Analytics.instance.currentState()
            this.sendDiagnosticState(currentState)
        }
    }

    override fun onPause() {
        super.onPause()
        SDKWrapper.shared().onPause()

        // 停止传感器监听
        val listening = SensorManagerUtil.isListening
        val sensor = SensorManagerUtil.sensor
        // Unregisters only when a sensor exists and the shared flag says it is listening. Clearing
        // isListening keeps the flag in line with the listener that was just removed.
        if (sensor != null && listening) {
            SensorManagerUtil.sensorManager?.unregisterListener(SensorManagerUtil.listener, sensor)
            SensorManagerUtil.isListening = false
            Objects.toString(SensorManagerUtil.sensorManager)
        }
    }

    override fun onStop() {
        super.onStop()
        SDKWrapper.shared().onStop()

        if (this.viewModel.securityManager.yiDunViewModel != null) {
            HTProtect.unregisterTouchEvent()
        }
    }

    override fun onDestroy() {
        // Cancels the location timeout and drops the in-flight flag before teardown, so no late
        // code-3 task or permission result acts on a destroyed activity.
        this.permissionTimer?.let { MainThreadPoster.cancel(it) }
        this.permissionTimer = null
        this.locationRequested = false
        if (EventCenter.getDefault().isRegistered(this)) EventCenter.getDefault().unregister(this)

        super.onDestroy()

        synchronized(lock) {
            // Releases the owner slot only if this instance still holds it. When a newer instance
            // was created before this one is destroyed, for example after restartSplash, its claim
            // is left in place.
            if (activeInstanceId == instanceId && activityRef?.get() === this) {
                activityRef = null
                activeInstanceId = 0L
            }
        }

        this.viewModel.onDestroy(this.instanceId)

        this.splashTimer?.let(MainThreadPoster::cancel)
        this.createTimer?.let(MainThreadPoster::cancel)
        this.startTimer?.let(MainThreadPoster::cancel)
        this.splashTimer = null
        this.createTimer = null
        this.startTimer = null
        // 移除开屏图
        this.removeSplashView()

        this.contentLayout = null
        SDKWrapper.shared().onDestroy()

        // Only the task's root instance marks the app state inactive; other instances return here.
        if (!this.isTaskRoot) return

        JlApp.appState.isActive = false
    }

    override fun onLowMemory() {
        SDKWrapper.shared().onLowMemory()
        super.onLowMemory()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        SDKWrapper.shared().onNewIntent(intent)
    }

    override fun onRestart() {
        super.onRestart()
        SDKWrapper.shared().onRestart()
    }

    override fun onBackPressed() {
        SDKWrapper.shared().onBackPressed()
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        SDKWrapper.shared().onConfigurationChanged(newConfig)
        super.onConfigurationChanged(newConfig)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState)
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        SDKWrapper.shared().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    // ========== 权限回调 ==========

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        permissions.joinToString(", ")
        grantResults.joinToString(", ")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Android delivers empty result arrays when the permission dialog is interrupted, so
        // nothing happens then. Any single denial returns before the reminder sync. When every
        // permission is granted, the sync runs again with the stored action type and days, because
        // the original request was cut off by the dialog.
        if (requestCode == this.calendarPermissionRequestCode) {
            // 日历权限全部授予后重新同步提醒
            if (grantResults.isNotEmpty()) {
                for (result in grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) return
                }
                this.calendarManager?.fetchPermission(this, this.calendarActionType == this.addActionType, this.calendarSpecificDays ?: arrayListOf<Int>())
            }
        } else if (requestCode == this.locationPermissionRequestCode) {
            // 定位权限
            if (!this.locationRequested) return
            // Reads the current permission state instead of grantResults, so a grant of only
            // approximate location still counts as granted.
            val granted = ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))
            if (!granted) {
                this.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                this.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            this.sendLocationResult(granted)
        } else if (requestCode == 1003) {
            val granted = AppListPermissions.hasAppListAccess(this)
            val permissionManager = this.viewModel.permissionManager
            if (permissionManager.hasPendingPrompt) {
                val ownerId = permissionManager.lastRequestTimestamp
                permissionManager.hasPendingPrompt = false
                permissionManager.lastRequestTimestamp = Long.MIN_VALUE
                val host = permissionManager.ctx
                if (ownerId != host.ownerGeneration) {
                    // 请求方已变更，丢弃挂起的回调
                    permissionManager.pendingPermissions.clear()
                } else {
                    val activity = host.activity
                    permissionManager.onPermissionChanged(
                        granted && activity != null && AppListPermissions.hasAppListAccess(activity)
                    )
                }
            }
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // The Android levels are RUNNING_MODERATE 5, RUNNING_LOW 10 and RUNNING_CRITICAL 15. A
        // level above 15, such as UI_HIDDEN at 20, returns here. Level 10 maps to "low", 15 to
        // "critical", and anything below 5 sends nothing.
        if (level > ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) return
        when {
            level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> {
                this.notifyMemoryPressure("critical")
            }
            level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW -> {
                this.notifyMemoryPressure("low")
            }
            level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE -> {
                this.notifyMemoryPressure("moderate")
            }
        }
    }

    // ========== 启动页逻辑 ==========

    @Subscriber(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onCloseSplash(event: CloseSplashEvent) {
        // Cancelling the 10-second task as well keeps it from acting on a splash that has already
        // been removed.
        this.splashTimer?.let(MainThreadPoster::cancel)
        this.splashTimer = null
        // 关闭开屏图并清理
        this.removeSplashView()
    }

    @Subscriber(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onLicenseRecovered(event: LicenseRecoveredEvent) {
        // Ignored while the activity is going away, and retryLicense runs only once createTimer is
        // null.
        if (this.isFinishing || this.isDestroyed) return
        if (this.createTimer != null) return
        this.viewModel.retryLicense()
    }

    // ========== 移除开屏图 ==========

    fun removeSplashView() {
        this.splashImage?.let { img ->
            val parent = img.parent
            if (parent is ViewGroup) {
                parent.removeView(img)
            }
            img.setImageDrawable(null)
        }
        this.splashImage = null
        this.window.setBackgroundDrawable(null)
    }

    // ========== 易盾 ==========

    @Subscriber(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onYiDunInitialized(evt: ReportTask) {
        // Skips dying activities, then runs the risk check with the view model's yiDunEnabled
        // flag.
        if (this.isFinishing || this.isDestroyed) return
        this.viewModel.securityManager
        InitialYiDunRiskReporter.checkRisk(this.viewModel.yiDunEnabled)
    }

    // ========== SDKWrapper JSb ==========

    fun sendMessageToGame(methodName: String, params: String, callback: ((Boolean) -> Unit)?) {
        // Checks run in a fixed order: ownership, then lifecycle, then engine surface. Each
        // failure logs the drop, reports event 1503 with reason 1, 2 or 3, and tells the callback
        // false. For example, a call on an instance replaced by a newer one reports reason 1 and
        // never reaches the game thread. A failure to schedule the task reports reason 6.
        val isActive = this.isActiveInstance()
        if (!isActive) {
            BridgeLogger.logDropped(methodName, params, this.instanceId, "owner_released")
            reportBridgeFailure(methodName, 1503, 1, params.length)
            notifyCallback(callback, false)
            return
        }
        if (this.isFinishing || this.isDestroyed) {
            BridgeLogger.logDropped(methodName, params, this.instanceId, "activity_destroyed")
            reportBridgeFailure(methodName, 1503, 2, params.length)
            notifyCallback(callback, false)
            return
        }
        if (this.mSurfaceView == null) {
            BridgeLogger.logDropped(methodName, params, this.instanceId, "engine_unavailable")
            reportBridgeFailure(methodName, 1503, 3, params.length)
            notifyCallback(callback, false)
            return
        }

        // Logged before scheduling, so the log shows the enqueue even if runOnGameThread then
        // throws.
        BridgeLogger.logEvent(this.instanceId, "OUT_ENQUEUED", methodName, params, null)
        try {
            val task = DispatchRunnable(this, methodName, params, callback, 7)
            CocosHelper.runOnGameThread(task)
        } catch (e: Exception) {
            reportBridgeFailure(methodName, 1503, 6, params.length)
            notifyCallback(callback, false)
            e.toString()
        }
    }

    /**
     * Fire-and-forget: no callback, so the caller never learns whether the message was dropped.
     */
    fun sendToJs(methodName: String, params: String) {
        this.sendMessageToGame(methodName, params, null)
    }

    fun isActiveInstance(): Boolean {
        return synchronized(lock) {
            // Both the id and the reference identity must match. An instance whose id was
            // replaced, or a slot cleared to null, fails.
            activeInstanceId == instanceId && activityRef?.get() === this
        }
    }

    // ========== 交互业务 ==========

    fun dispatchAdEvent(type: String, data: String) = when (type) {
        "onAdClose" -> this.sendToJs("onAdClose", data)
        "onAdFail" -> this.sendToJs("onAdFail", data)
        "onAdShow" -> this.sendToJs("onAdShow", data)
        "onAdSkip" -> this.sendToJs("onAdSkip", data)
        else -> {}
    }

    /**
     * Renames events for the interstitial channel: "onAdClose" goes to the game as
     * "onInterFullAdClose". Other types, including "onAdShow", are ignored.
     */
    fun dispatchInterFullAdEvent(type: String, data: String) = when (type) {
        "onAdClose" -> this.sendToJs("onInterFullAdClose", data)
        "onAdFail" -> this.sendToJs("onInterFullAdFail", data)
        else -> {}
    }

    fun dispatchWithdrawEvent(type: String, data: String) = when (type) {
        "withdrawSuccess" -> this.sendToJs("withdrawSuccess", data)
        "withdrawInterrupt" -> this.sendToJs("withdrawInterrupt", data)
        "showWithdrawRealNameDialog" -> this.sendToJs("showWithdrawRealNameDialog", data)
        else -> {}
    }

    fun notifyMemoryPressure(level: String) {
        // Returns quietly here, so memory events for a dying or engine-less activity avoid the
        // failure report that sendMessageToGame would file.
        if (this.isFinishing || this.isDestroyed) return
        if (this.mSurfaceView == null) return
        this.sendToJs("onMemoryPressure", level)
    }

    fun updateDynamicShortcuts() {
        val shortcuts = AppConfigLoader.appConfig.app_shortcuts
        GsonUtil.serializedToJson(
            shortcuts
        )

        val shortcutManager = this.getSystemService(ShortcutManager::class.java)
        // All dynamic shortcuts are removed first, so a null or empty config leaves the launcher
        // with none.
        shortcutManager!!.removeAllDynamicShortcuts()
        if (shortcuts.isNullOrEmpty()) return

        ShortcutUtil.prepareShortcuts(this, shortcuts, DataListHandler(this, 0))
    }

    // 跳转到开屏页并关闭当前页面
    fun restartSplash() {
        try {
            val intent = Intent()
            intent.action = "com.gm.splash." + this.packageName
            intent.putExtra("launch_action", "")
            this.startActivity(intent)
            this.finish()
        } catch (e: Exception) {
            e.toString()
        }
    }

    // ========== 日历业务 ==========

    fun handleCalendarOperation(actionType: Int, requestId: String) {
        if (this.calendarManager == null) this.calendarManager = CalendarRemindUtil()
        this.calendarActionType = actionType
        this.calendarManager?.callBack = { resultCode ->
            if (resultCode == 0) {
                // 检查 WRITE_CALENDAR + READ_CALENDAR 同时授权
                val hasWrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                val hasRead = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                // Both calendar permissions are needed. If either is missing, only the missing
                // ones are requested under code 1001, and the sync resumes in
                // onRequestPermissionsResult.
                if (hasWrite && hasRead) {
                    this.calendarManager?.fetchPermission(this, actionType == this.addActionType, this.calendarSpecificDays ?: arrayListOf<Int>())
                } else {
                    val needed = ArrayList<String>()
                    if (!hasWrite) needed.add(Manifest.permission.WRITE_CALENDAR)
                    if (!hasRead) needed.add(Manifest.permission.READ_CALENDAR)
                    needed.toString()
                    if (needed.isNotEmpty()) {
                        try {
                            ActivityCompat.requestPermissions(this, needed.toTypedArray(), this.calendarPermissionRequestCode)
                        } catch (e: Exception) {
                            e.message
                            // If the request call throws, a runnable carrying a retry message is
                            // posted to ToastUtil's main handler instead.
                            ToastUtil.mainHandler.post(DelegatingRunnable(0, "权限申请失败，请重试", arrayOf<Any>()))
                        }
                    }
                }
            } else if (resultCode == this.checkActionType || resultCode == this.deleteActionType) {
                // Checks the stored days when they are set, and otherwise makes the general check.
                val hasData = if (this.calendarSpecificDays != null)
                    CalendarTimeUtils.checkHasData(this, this.calendarSpecificDays!!)
                else
                    CalendarTimeUtils.checkHasData(this)
                // Reports success only when the stored data matches the intent. For example,
                // actionType 2 with hasData false sends deleteCalendarSuccess with
                // {"requestId":id,"params":{}}; actionType 1 with hasData false sends nothing.
                if ((actionType == this.addActionType && hasData) ||
                    (actionType == this.deleteActionType && !hasData)) {
                    val successEvent = if (actionType == this.addActionType)
                        "addCalendarSuccess"
                    else
                        "deleteCalendarSuccess"
                    val cbParams = JSONObject()
                    val response = JSONObject()
                    response.put("requestId", requestId)
                    response.put("params", cbParams)
                    this.sendToJs(successEvent, response.toString())
                }
            }
        }
        this.calendarManager?.fetchPermission(this, actionType == this.addActionType, this.calendarSpecificDays ?: arrayListOf<Int>())
    }

    // ========== 定位权限 ==========

    fun requestLocationPermission() {
        val hasFine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val hasCoarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        // The in-flight guard comes first, so a second call during a pending request does nothing.
        // An existing fine or coarse grant answers true at once, with no dialog and no timeout.
        if (this.locationRequested) return
        if (hasFine || hasCoarse) {
            this.sendLocationResult(true)
            return
        }

        this.locationRequested = true
        this.permissionTimer?.let(MainThreadPoster::cancel)
        // The 115-second timeout is posted before the request, so it is already pending if the
        // dialog never returns. A RuntimeException from the request reports false, which also
        // cancels that timeout.
        this.permissionTimer = AppActivityTask(this, 3).also {
            MainThreadPoster.postDelayed(it, this.locationTimeoutMillis)
        }
        try {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                this.locationPermissionRequestCode)
        } catch (e: RuntimeException) {
            this.sendLocationResult(false)
        }
    }

    fun sendLocationResult(granted: Boolean) {
        // Clears the timeout and the in-flight flag first, so a late permission result for this
        // request is ignored by onRequestPermissionsResult.
        this.permissionTimer?.let { MainThreadPoster.cancel(it) }
        this.permissionTimer = null
        this.locationRequested = false
        // The game receives strings, not booleans: {"requestId":"-1","params":{"granted":"1"}} or
        // "0".
        val value = if (granted) "1" else "0"
        val payload = JSONObject().apply { put("granted", value) }
        val response = JSONObject().apply { put("requestId", "-1"); put("params", payload) }
        this.sendToJs("requestLocation", response.toString())

        PermissionViewModel().reportLocationPermission(granted)

        // 若定位权限回调对应 getDeviceLocation 请求，根据结果驱动后续逻辑
        val permissionManager = this.viewModel.permissionManager
        val pid = permissionManager.pendingRequestId
        // A pending getDeviceLocation request continues to requestDeviceLocation when location is
        // granted. When it is denied, that request gets an error with errorCode "1". A grant with
        // no pending id does nothing more.
        if (granted && pid != null) {
            permissionManager.pendingRequestId = null
            permissionManager.requestDeviceLocation(pid)
        } else if (!granted) {
            permissionManager.pendingRequestId = null
            if (pid != null) {
                val fail = JSONObject()
                fail.put("success", false)
                fail.put("errorCode", "1")
                fail.put("errorMsg", "Permission denied")
                val host = permissionManager.ctx
                val json = HostContext.buildMessage(pid, fail)
                val listener = host.listener
                if (listener != null) {
                    (listener as AppActivity).sendToJs("getDeviceLocation", json)
                }
            }
        }
    }

    // ========== 诊断日志 ==========

    fun requestDiagnosticLogState(data: String) {
        diagnosticLogRequested.set(true)
        this.diagnosticLogState = false
        this.sendMessageToGame("getDiagnosticLogState", data) { enabled ->
            if (this.isActiveInstance()) this.diagnosticLogState = enabled
        }
    }

    @Subscriber(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onDiagnosticLogStateChanged(options: ConfigHolder3) {
        // Events that arrive before any request, or on a replaced instance, are dropped.
        if (!diagnosticLogRequested.get() || !this.isActiveInstance()) return
        this.sendDiagnosticState(options.config)
    }

    // 发送诊断状态给到JS
    fun sendDiagnosticState(diagnosticInfo: DiagnosticInfo) {
        // Every early return also clears the confirmation, so the next onResume tries again.
        if (!this.isActiveInstance() || this.isFinishing || this.isDestroyed || this.mSurfaceView == null) {
            this.diagnosticLogState = false
            return
        }

        // Cleared before sending as well: until the callback reports true, onResume treats the
        // state as not delivered.
        this.diagnosticLogState = false
        val params = diagnosticInfo.toJson()
        val response = JSONObject()
            .put("requestId", "-1")
            .put("params", params)
            .toString()
        this.sendMessageToGame("diagnosticLogStateChanged", response) { enabled ->
            if (this.isActiveInstance()) this.diagnosticLogState = enabled
        }
    }

    // ========== SDKWrapper Result ==========

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed to both SDKWrapper and UpdateSDK after the base handling.
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data)

        // Update SDK 回调
        UpdateSDK.getInstance().onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Holds state shared by every instance in the process: the owner slot, the id counter, the
     * diagnostics flag and one JsbBridge callback.
     */
    companion object {
        @Volatile
        var activityRef: WeakReference<AppActivity>? = null
            private set

        @Volatile
        var activeInstanceId = 0L
            private set

        /**
         * activityRef and activeInstanceId are written together only under this lock, and their
         * setters are private to this class.
         */
        val lock = Any()
        private val instanceCounter = AtomicLong(0L)
        /**
         * Private to the companion and only ever set to true, so once diagnostics are requested,
         * every later instance acts on it.
         */
        private val diagnosticLogRequested = AtomicBoolean(false)
        /**
         * The same callback object is installed again by each onCreate.
         */
        private val jsbCallback = JsbCallbackImpl()

        // 解析以逗号分隔的日期列表，仅保留非负值；为空或格式错误时返回 null
        fun parseCalendarDays(days: String): ArrayList<Int>? {
            // Traces: "3, 5,-1" gives [3, 5]; "-1" gives null because nothing is left after
            // filtering; "3,x" or "3,,5" gives null because a single bad entry throws and discards
            // the whole list.
            if (days.isBlank()) return null
            var result: ArrayList<Int>? = null
            try {
                val parsed = days.split(",")
                    .map { it.trim().toInt() }
                    .filterTo(ArrayList()) { it >= 0 }
                if (parsed.isNotEmpty()) result = parsed
            } catch (e: NumberFormatException) {
            }
            return result
        }

        // 诊断相关消息的发送失败不上报
        fun reportBridgeFailure(method: String, eventId: Int, reason: Int, length: Int) {
            when (method) {
                "diagnosticLogStateChanged", "getDiagnosticLogState", "diagnosticEvent" -> return
            }
            // Only the parameter length is reported, not the content, with the reason code in the
            // second argument.
            Analytics.instance.reportEvent(eventId, reason, 0L, length.toLong(), 0)
        }

        /**
         * A null callback, as from sendToJs, does nothing. A RuntimeException thrown by the
         * callback is swallowed, so the caller's early return still completes.
         */
        private fun notifyCallback(callback: ((Boolean) -> Unit)?, success: Boolean) {
            if (callback != null) {
                try {
                    callback(success)
                } catch (e: RuntimeException) {
                }
            }
        }
    }
}
