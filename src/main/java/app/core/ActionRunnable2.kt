/*
 * Runs one of many unrelated actions chosen by id, treating arg0 and arg1 as that action's two
 * inputs and casting them to the types the chosen branch expects. The constructor stores only the
 * two values and the id. That lets the same class carry work to whatever runs the Runnable:
 * permission popups, web page JS interface callbacks, ad cache expiry, network warmup, DNS
 * prefetch, OAID lookups and app list permission checks. Nothing is returned, and each branch
 * reports through the objects it was given. The Honor OAID branch builds a second instance with id
 * 17 and runs it inline to report an error, so one branch can chain into another on the same
 * thread.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.location.LocationManager
import android.os.IBinder
import android.os.Parcel
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.garrilix.common.ad.Mode4WarmupController
import com.garrilix.tool2.base.module.web.jsinterface.ToolAndroidJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ToolChargeJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ToolDsMagnifierJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ToolScanJsInterface
import com.garrilix.wrapper.ad.interstitialfull.CacheLoadGuard
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper
import com.garrilix.wrapper.ad.reward.CacheLoadTracker
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import com.garrilix.wrapper.ad.splash.SplashAdCache
import com.prilarix.sdk.http.CronetEngineManager
import com.prilarix.sdk.response.JlNet
import com.mivato.oaid.IGetter
import com.mivato.oaid.OAIDException
import com.mivato.oaid.OAIDHelper
import com.mivato.oaid.OAIDLog
import com.daltalin.gm.util.InstalledAppsManager.AppListAccessMode
import com.daltalin.gm.viewmodel.manager.AdShowCoordinator
import com.daltalin.gm.viewmodel.manager.PermissionManager

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import org.chromium.net.CronetEngine
import org.json.JSONObject

import wendu.dsbridge.CompletionHandler

/**
 * 按 id 分派执行对应动作的 Runnable。
 */
class ActionRunnable2(
    val arg0: Any?,
    val arg1: Any?,
    val id: Int
) : Runnable {

    /**
     * Each id expects one fixed pair of argument types, and a mismatched pair throws
     * ClassCastException. Any id outside 0..21 falls through to the final else branch.
     */
    override fun run() {
        // Id 14 has no branch here, so it also reaches the else branch and is treated as a
        // HonorOaidProvider plus IGetter pair.
        when (id) {
            0 -> {
                // 显示权限说明弹窗
                val fragment = arg0 as Fragment?
                val helper = arg1 as CameraPermissionHelper
                // A null fragment, a fragment with no activity, or a missing content view each end
                // this branch silently, and any exception thrown while showing the popup is
                // swallowed.
                if (fragment != null) {
                    try {
                        fragment.activity?.let { activity: Activity ->
                            activity.findViewById<ViewGroup>(android.R.id.content)?.let {
                                helper.showPopupWindow(activity, it, "\u4e3a\u4e86\u80fd\u6b63\u5e38\u8bfb\u53d6\u8bbe\u5907\u4fe1\u606f\uff0c\u4fdd\u8bc1\u4f60\u80fd\u6b63\u5e38\u4fdd\u5b58\u56fe\u7247\u3001\u89c6\u9891\u548c\u7f13\u5b58\u4fe1\u606f\u5230\u624b\u673a\u4e0a\u4f7f\u7528\uff0c\u6211\u4eec\u4f1a\u5411\u7cfb\u7edf\u7533\u8bf7\u201c\u8bfb\u53d6\u624b\u673a\u72b6\u6001\u548c\u5199\u5165\u5916\u90e8\u5b58\u50a8\u5361\u6743\u9650")
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            1 -> {
                (arg0 as ToolAndroidJsInterface).openNewPage(arg1 as String)
            }
            2 -> {
                // Location timed out: stop the updates and tell the page.
                val jsInterface = arg1 as ToolAndroidJsInterface
                // Removal is wrapped on its own so that a failure here still lets the page receive
                // the timeout error below with code -3.
                try {
                    (arg0 as LocationManager).removeUpdates(jsInterface.locationListener)
                } catch (e: Exception) {
                }
                jsInterface.callJsLocationError("-3", "\u5b9a\u4f4d\u8d85\u65f6")
            }
            3 -> {
                (arg0 as ToolChargeJsInterface).onBatteryStateChange(arg1 as String)
            }
            4 -> {
                // The bare cast smart-casts arg0 to ToolDsMagnifierJsInterface for the call below,
                // and the CompletionHandler from arg1 is forwarded unchanged.
                arg0 as ToolDsMagnifierJsInterface
                @Suppress("UNCHECKED_CAST")
                val completionHandler = arg1 as CompletionHandler<String>
                arg0.requestWriteSettingPermission("", completionHandler)
            }
            5 -> {
                // The page's font-scale call without a reply handle: nothing is answered.
                (arg1 as ToolDsMagnifierJsInterface).setSystemFontScale(arg0 as JSONObject, object : CompletionHandler<String> {
                    override fun complete(retValue: String?) {}
                    override fun complete() {}
                    override fun setProgressData(value: String?) {}
                })
            }
            6 -> {
                // The photo is saved through the scan interface's own activity, not one passed in
                // with the bitmap.
                val scan = arg0 as ToolScanJsInterface
                scan.handleSavePhoto(scan.activity, arg1 as Bitmap)
            }
            7 -> {
                // 显示权限弹窗
                arg0 as PermissionDialogController2
                val activity = arg1 as Activity
                // The popup is attempted only while the controller's shown flag is set and the
                // activity is alive, because attaching a window to a finishing or destroyed
                // activity fails; otherwise the branch does nothing.
                if (arg0.shown && (!activity.isFinishing && !activity.isDestroyed)) {
                    // The popup is created once with the first live activity and then reused, with
                    // each run passing its current activity to showMessage.
                    if (arg0.popupWindow == null) {
                        arg0.popupWindow = PermissionDescriptionPopup2(activity)
                    }
                    (arg0.popupWindow as PermissionDescriptionPopup2?)?.showMessage(activity, arg0.message)
                }
            }
            8 -> {
                val placementId = arg0 as String
                val guard = arg1 as CacheLoadGuard
                InterFullAdHelper.finishPending(placementId, guard, 6)
            }
            9 -> {
                val placementId = arg0 as String
                val tracker = arg1 as CacheLoadTracker
                JlRewardAdMgr.expireTracker(placementId, tracker, 6)
            }
            10 -> {
                val placementId = arg0 as String
                // The two-argument remove drops the entry only while the placement id is still
                // mapped to this exact arg1 object, so an ad cached later under the same id is
                // left in place.
                SplashAdCache.cachedAds.remove(placementId, arg1)
            }
            11 -> {
                // The list cast cannot check element types, so a list of other elements passes
                // here and fails only where its items are read.
                CronetEngineManager.runWarmupRequests(arg0 as List<String>, arg1 as CronetEngine)
            }
            12 -> {
                // 预取域名解析结果，结束后移出进行中集合
                val resolver = arg0 as HttpDnsResolver
                val domain = arg1 as String
                try {
                    // A record counts as success only when it is non-null and has at least one
                    // address; a null result, an empty address list and a thrown exception all
                    // count as failure, and nothing is stored.
                    val record = resolver.fetchRecord(domain)
                    if (record != null && record.addresses.isNotEmpty()) {
                        resolver.storeRecord(record)
                        resolver.recordSuccess()
                    } else {
                        resolver.recordFailure()
                    }
                } catch (e: Exception) {
                    resolver.recordFailure()
                } finally {
                    // Removal sits in finally so the domain leaves inFlight on every path,
                    // including exceptions.
                    resolver.inFlight.remove(domain)
                }
            }
            13 -> {
                JlNet.Companion.batchRequest(
                    arg0 as List<() -> Unit>,
                    arg1 as (() -> Unit) -> Unit
                )
            }
            15 -> {
                OAIDHelper.reportComplete(
                    arg0 as IGetter,
                    arg1 as String
                )
            }
            16 -> {
                // 通过 Binder 直接调用 Honor IOAIDService 获取 OAID
                val connection = arg0 as HonorServiceConnection
                val binder = arg1 as IBinder?
                var resultCode = -1
                var error: Throwable? = null
                var finished = false
                var oaid: String? = null
                var limitTracking = false
                var proxy: HonorOaidProxy? = null
                var stub: OaidCallbackStub? = null
                // 请求已发出后才需要注销回调
                var querySent = false
                try {
                    proxy = if (binder == null) null else HonorOaidProxy(binder)
                    if (proxy == null) {
                        throw OAIDException("Honor IOAIDService proxy is null")
                    }
                    // The one-slot arrays and the latch are handed to the stub, which is the only
                    // route by which the callback's values reach this thread; they are read only
                    // after the wait below.
                    val latch = CountDownLatch(1)
                    val result = arrayOfNulls<String>(1)
                    val limitTrackingHolder = booleanArrayOf(false)
                    val resultCodeHolder = intArrayOf(-1)
                    stub = OaidCallbackStub(resultCodeHolder, limitTrackingHolder, result, latch)
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    try {
                        // The request parcel carries the interface token and the stub binder and
                        // is sent with transaction code 1; readException rethrows any exception
                        // the remote side reported, which lands in the outer catch.
                        data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService")
                        data.writeStrongBinder(stub)
                        proxy.binder.transact(1, data, reply, 0)
                        reply.readException()
                    } finally {
                        data.recycle()
                        reply.recycle()
                    }
                    querySent = true
                    // await returns false if 5000 ms pass with no countdown; the holders are read
                    // either way, so on timeout they keep their initial values of null, false and
                    // -1.
                    finished = latch.await(5000L, TimeUnit.MILLISECONDS)
                    oaid = result[0]
                    limitTracking = limitTrackingHolder[0]
                    resultCode = resultCodeHolder[0]
                } catch (e: Throwable) {
                    error = e
                    finished = false
                    // Restoring the interrupt flag keeps the interruption visible to callers after
                    // this catch swallows it.
                    if (e is InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
                // Runs only after a successful transact with both proxy and stub set; any
                // Throwable from this call is ignored so it cannot change the outcome chosen
                // below.
                if (querySent && proxy != null && stub != null) {
                    try {
                        proxy.registerCallback(stub)
                    } catch (ignored: Throwable) {
                    }
                }
                // Order of checks: an exception wins over a timeout, and a timeout wins over any
                // partial values the callback wrote.
                if (error != null) {
                    connection.fallback("Honor IOAIDCallBack exception: " + error.message)
                } else if (!finished) {
                    connection.fallback("Honor IOAIDCallBack timeout after 5000ms")
                } else {
                    val completed = connection.fallbackDone
                    val timeoutTask = connection.timeoutTask
                    // limitTracking is checked before the OAID, so a reply with a non-empty OAID
                    // but limited tracking still reports an error.
                    if (limitTracking) {
                        val errorTask = ActionRunnable2(
                            connection,
                            OAIDException("User has disabled advertising identifier"),
                            17
                        )
                        // fallbackDone guards completion. Only the first compareAndSet from false
                        // to true cancels the pending timeoutTask on OaidService.mainHandler,
                        // unbinds and reports, so this path reports at most once; here the report
                        // is branch 17 run inline.
                        if (completed.compareAndSet(false, true)) {
                            OaidService.mainHandler.removeCallbacks(timeoutTask)
                            connection.unbind()
                            errorTask.run()
                        }
                    } else if (!TextUtils.isEmpty(oaid)) {
                        OAIDLog.print("Honor OAID from IOAIDCallBack: $oaid")
                        if (completed.compareAndSet(false, true)) {
                            OaidService.mainHandler.removeCallbacks(timeoutTask)
                            connection.unbind()
                            connection.getter.onOAIDGetComplete(oaid)
                        }
                    } else {
                        // A null or empty OAID without the limit flag goes to fallback; for
                        // example, a null OAID with code 0 yields a message ending in "returned
                        // null OAID, code=0".
                        connection.fallback(
                            "Honor IOAIDCallBack returned " + (if (oaid == null) "null" else "empty") +
                                " OAID, code=" + resultCode
                        )
                    }
                }
            }
            17 -> {
                val sdkProxy = arg0 as HonorServiceConnection
                val error = arg1 as Exception
                // Reached inline from branch 16 when tracking is limited; it only forwards the
                // exception to the connection's getter.
                sdkProxy.getter.onOAIDGetError(error)
            }
            18 -> {
                val svc = arg0 as OaidService
                val getter = arg1 as IGetter
                svc.getHonorSdkOaid(getter)
            }
            19 -> {
                val provider = arg0 as HuaweiOaidProvider
                val getter = arg1 as IGetter
                provider.reflectOaid(getter)
            }
            20 -> {
                val activity = arg0 as Activity
                val coordinator = arg1 as AdShowCoordinator
                // A finishing or destroyed activity clears sessionFlag and reports an event
                // instead of starting the warmup on it.
                if (activity.isFinishing || activity.isDestroyed) {
                    coordinator.sessionFlag.set(false)
                    AdShowCoordinator.reportEvent(2, 6L)
                } else {
                    Mode4WarmupController.startAutoInit(activity)
                }
            }
            21 -> {
                val pm = arg0 as PermissionManager
                val password = arg1 as String?
                if (!password.isNullOrEmpty()) {
                    pm.pendingPermissions.add(password)
                }
                val activity = pm.ctx.activity
                // With no activity there is nothing to prompt from, so denied is reported at once.
                if (activity == null) {
                    pm.onPermissionChanged(false)
                } else {
                    val accessMode = AppListPermissions.resolveAccessMode(activity)
                    // Three access modes report denied without prompting; every other mode goes on
                    // to the permission check.
                    when (accessMode) {
                        AppListAccessMode.QUERY_CAPABILITY_UNAVAILABLE ->
                            pm.onPermissionChanged(false)
                        AppListAccessMode.UNTRUSTED_PERMISSION_PROVIDER ->
                            pm.onPermissionChanged(false)
                        AppListAccessMode.PLATFORM_ONLY ->
                            pm.onPermissionChanged(false)
                        else -> {
                            if (AppListPermissions.hasAppListAccess(activity)) {
                                pm.onPermissionChanged(true)
                            } else if (!pm.hasPendingPrompt) {
                                val generation = pm.ctx.ownerGeneration
                                pm.hasPendingPrompt = true
                                // The flag is set before the request so a run arriving while the
                                // dialog is up sees it, and lastRequestTimestamp takes the value
                                // of ownerGeneration.
                                pm.lastRequestTimestamp = generation
                                try {
                                    ActivityCompat.requestPermissions(
                                        activity,
                                        arrayOf("com.android.permission.GET_INSTALLED_APPS"),
                                        1003
                                    )
                                } catch (e: RuntimeException) {
                                    // If requestPermissions throws, the flag and
                                    // lastRequestTimestamp are reset to false and Long.MIN_VALUE
                                    // and denied is reported, so a later run can prompt again.
                                    pm.hasPendingPrompt = false
                                    pm.lastRequestTimestamp = Long.MIN_VALUE
                                    pm.onPermissionChanged(false)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                (arg0 as HonorOaidProvider).requestViaReflection(arg1 as com.mivato.oaid.IGetter)
            }
        }
    }
}
