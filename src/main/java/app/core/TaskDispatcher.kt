/*
 * Runs one of many small deferred actions chosen by kind, with target and payload cast to the
 * types that kind expects. A mismatched pair fails with ClassCastException when run. The cases
 * cover font delivery, reward ad caching, warmup signals, auth refresh cleanup, response
 * callbacks, WebView scripts, fingerprint collection, OAID results, permission popups, photo
 * results, scan popups, downloads and listener calls. Any kind not listed falls to the else
 * branch, which does the same as kind 25.
 */
package app.core

import android.app.Activity
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.garrilix.common.ad.Mode4WarmupController
import com.garrilix.common.ad.mode.Mode4WarmupRecoverySignal
import com.garrilix.common.network.AuthenticatedRetrofitExecutor.PayloadException
import com.garrilix.common.auth.AuthSessionManager
import com.garrilix.common.network.CallbackRegistry
import com.garrilix.common.webview.JLWebView
import com.garrilix.common.widget.bar.StripeProgressBar
import com.garrilix.fingerprint.NativeBridge
import com.garrilix.fingerprint.log.JLLog
import com.mivato.oaid.IGetter
import com.garrilix.fingerprint.oaid.OAIDHelper
import com.garrilix.lib_photo_select.ui.ToolLibPhotoSelectFragment
import com.garrilix.lib_scan.LibScanView
import com.garrilix.lib_wallpaper2.VideoWallpaper
import com.prilarix.sdk.http.QdResponse
import com.prilarix.sdk.http.SubscriberResultListener
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * target and payload are untyped, and each kind decides what they must be. For example, kind 16
 * needs a JLWebView target and a script String payload.
 */
@Suppress("UNCHECKED_CAST", "SoonBlockedPrivateApi", "DiscouragedPrivateApi")
class TaskDispatcher(
    private val target: Any?,
    private val payload: Any?,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as ResourcesCompat.FontCallback).onFontRetrieved(payload as Typeface)
            // Reward ad caching runs only while the weakly held activity is still alive and is
            // neither finishing nor destroyed. Runtime and linkage errors from the call are
            // swallowed.
            10 -> {
                val activityRef = target as WeakReference<Activity>
                val placementId = payload as String
                val activity = activityRef.get()
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    try {
                        AdSdkFacade2.cacheRewardAd(activity, placementId, null)
                    } catch (e: RuntimeException) {
                    } catch (e: LinkageError) {
                    }
                }
            }
            // The activity is held weakly and may already be null when this runs. That null is
            // passed on.
            11 -> Mode4WarmupController.handleRecoverySignal(target as Mode4WarmupRecoverySignal, (payload as WeakReference<Activity?>).get())
            // The ObjectRef's element is read at run time, so a Runnable assigned to it after
            // posting is the one used.
            12 -> Mode4WarmupController.runWarmupTick(target as WarmupSession, (payload as Ref.ObjectRef<Runnable>).element)
            // Disposes any pending holder and removes any queued runnable from the main handler,
            // then schedules a deferred refresh and notifies waiters with the result. A null side
            // of the pair is skipped.
            13 -> {
                val refresh = target as Pair<DisposableHolder?, Runnable?>
                val result = payload as CompletionCallback
                refresh.first?.dispose()
                refresh.second?.let { r -> AuthSessionManager.mainHandler.removeCallbacks(r) }
                AuthSessionManager.scheduleDeferredRefresh()
                AuthSessionManager.notifyWaiters(result)
            }
            14 -> CallbackRegistry.notifyError(target as ResultCallback, payload as PayloadException)
            15 -> {
                val callback = target as ResultCallback
                val qdResponse = payload as QdResponse<*>
                // result is delivered when it is non-null. Otherwise data is delivered, so a null
                // result with data X gives X.
                callback.onSuccess(
                    if (qdResponse.result == null) qdResponse.data else qdResponse.result,
                    qdResponse.status,
                    qdResponse.msg
                )
            }
            16 -> (target as JLWebView).evaluateJavascript(payload as String, null)
            17 -> StripeProgressBar.setLabel(target as StripeProgressBar, payload as String)
            // A null nativeGuard makes checkNotNull throw and sends control to the catch block.
            // That block passes the Throwable to rethrowIfFatal and then stores an empty string
            // under the latch code. finishRequest sits in finally, so it runs whether collection
            // succeeded or failed.
            18 -> {
                val collector = target as FingerprintCollector
                val latchHolder = payload as LatchHolder
                try {
                    checkNotNull(collector.nativeGuard)
                    collector.storeResult(NativeBridge.collectAll(), latchHolder.code)
                } catch (t: Throwable) {
                    ErrorReporter.rethrowIfFatal(t)
                    collector.storeResult("", latchHolder.code)
                    JLLog.isWarnEnabled()
                } finally {
                    collector.finishRequest(latchHolder)
                }
            }
            19 -> (target as IGetter).onOAIDGetError(payload as Exception?)
            20 -> (target as IGetter).onOAIDGetComplete(payload as String?)
            // Under OAIDHelper.lock, the running flag lets the failure be handled once per task,
            // and a later run returns early. The task is cleared as currentRequest if it still
            // holds that place. Its pending callbacks are copied and cleared inside the lock, so
            // they are invoked outside it.
            21 ->
                run {
                    val task = target as BackgroundLoadTask
                    val e = payload as Exception
                    val queued =
                        synchronized(OAIDHelper.lock) {
                            if ((task.running)) {
                                return
                            }
                            task.running = true
                            if ((OAIDHelper.currentRequest == task)) {
                                OAIDHelper.currentRequest = null
                            }
                            ArrayList(task.pending).also { callbacks ->
                                task.pending.clear()
                            }
                        }
                    // The cancel runnable is removed. The worker is interrupted unless it is the
                    // thread running this code, which would otherwise interrupt itself.
                    OAIDHelper.mainHandler.removeCallbacks(task.cancelRunnable)
                    val waitingThread = task.worker
                    if (waitingThread != null && waitingThread != Thread.currentThread()) {
                        waitingThread.interrupt()
                    }
                    // Each queued callback receives the same exception, in the order it was
                    // queued.
                    queued.forEach { callback -> (callback as IGetter).onOAIDGetError(e) }
                }
            22 -> {
                val dialog = target as PermissionDialogController2
                val activity = payload as Activity
                // The popup shows only while the dialog is marked shown and the activity is alive.
                // It is created once, cached on the dialog, and shown at the top of the decor view
                // at offset 0,0.
                if (dialog.shown && !activity.isFinishing && !activity.isDestroyed) {
                    val popup = dialog.popupWindow as PermissionDescriptionPopup? ?: PermissionDescriptionPopup(activity).also { dialog.popupWindow = it }
                    popup.let { window ->
                        window.messageView?.text = dialog.message
                        window.showAtLocation(activity.window.decorView as ViewGroup, Gravity.TOP, 0, 0)
                    }
                }
            }
            23 -> {
                val fragment = target as ToolLibPhotoSelectFragment
                // A null media list is posted as an empty list, so observers get no null from this
                // path.
                val media = payload as ArrayList<*>?
                fragment.mediaLiveData.postValue(media ?: arrayListOf<Any>())
            }
            24 -> {
                val hostFragment = target as Fragment?
                val scanView = payload as LibScanView
                try {
                    // Returns without showing anything when the fragment or its activity is gone.
                    // The popup is anchored to the content view with a fixed message string, and
                    // any exception it throws is swallowed.
                    val activity = hostFragment?.activity ?: return
                    val anchor = activity.findViewById<ViewGroup>(android.R.id.content)
                    scanView.showPopupWindow(activity, anchor, "\u4e3a\u4e86\u80fd\u6b63\u5e38\u8bfb\u53d6\u8bbe\u5907\u4fe1\u606f\uff0c\u4fdd\u8bc1\u4f60\u80fd\u6b63\u5e38\u4fdd\u5b58\u56fe\u7247\u3001\u89c6\u9891\u548c\u7f13\u5b58\u4fe1\u606f\u5230\u624b\u673a\u4e0a\u4f7f\u7528\uff0c\u6211\u4eec\u4f1a\u5411\u7cfb\u7edf\u7533\u8bf7\u201c\u8bfb\u53d6\u624b\u673a\u72b6\u6001\u548c\u5199\u5165\u5916\u90e8\u5b58\u50a8\u5361\u6743\u9650")
                } catch (e: Exception) {
                }
            }
            25 ->
                run {
                    val controller = target as PermissionDialogController
                    val activity = payload as Activity
                    // Skipped when nothing is pending or the activity is finishing or
                    // destroyed. The popup is cached on the controller.
                    if (!controller.pending || activity.isFinishing || activity.isDestroyed) {
                        return
                    }

                    val popup = controller.popupWindow ?: PermissionDescriptionPopup2(activity).also { controller.popupWindow = it }
                    popup?.showMessage(activity, controller.message)
                }
            26 ->
                run {
                    val url = target as String
                    val path = payload as String
                    // Downloads url to the file at path. On failure, the file at path is marked
                    // with deleteOnExit, so it is removed when the JVM exits rather than at once.
                    FileDownloader.download(url, File(path), object : DownloadCallback2 {
                        override fun downloadSuccess(file: File) {
                            VideoWallpaper.TAG
                        }

                        override fun downloadFail(errorCode: Int, errorDesc: String) {
                            File(path).deleteOnExit()
                            VideoWallpaper.TAG
                        }
                    })
                }
            // Calls the action's onUnavailable handler with the event. Runtime and linkage errors
            // it throws are swallowed.
            27 -> {
                val action = target as PendingAction
                val unavailable = payload as SdkReadyEvent
                try {
                    action.onUnavailable.invoke(unavailable)
                } catch (e: RuntimeException) {
                } catch (e: LinkageError) {
                }
            }
            28 -> (target as SubscriberResultListener<String>).onSuccess(payload as String)
            else ->
                run {
                    // Same checks and cached popup as kind 25. Nothing is shown unless the
                    // controller is pending and the activity is neither finishing nor destroyed.
                    val controller = target as PermissionDialogController
                    val activity = payload as Activity
                    if (!controller.pending || activity.isFinishing || activity.isDestroyed) {
                        return
                    }

                    val popup = controller.popupWindow ?: PermissionDescriptionPopup2(activity).also { controller.popupWindow = it }
                    popup?.showMessage(activity, controller.message)
                }
        }
    }
}
