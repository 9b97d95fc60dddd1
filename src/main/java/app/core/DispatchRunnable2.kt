/*
 * Runs one of many deferred actions on a target object, choosing the action by taskId and casting
 * target to the type that action expects, so each id must be paired with a matching target or
 * run() throws ClassCastException. Most branches end a pending operation: timeouts reported to ad
 * loaders and OAID connections, session-changed failures, or finishing a screen. Others advance
 * splash progress, guard one-shot work with atomic or flag checks, or commit a fetched value under
 * a lock. Any id not listed, including gaps such as 2 or 3, falls to the OAID connection branch.
 */
package app.core

import android.os.SystemClock
import com.common.withdraw.dialog.BaseWithdrawDialogFragment
import com.gm.home.dialog.RealNameAuthDialog
import com.gm.home.viewmodel.HomeSplashViewModel
import com.garrilix.common.auth.AuthSessionManager
import com.garrilix.common.base.base.BaseVmDbDialogFragment
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.fingerprint.DataProvider
import com.garrilix.tool2.base.module.camera.fragment.ToolCameraFragment
import com.garrilix.tool2.base.module.web.jsinterface.ToolDsMagnifierJsInterface
import com.garrilix.tool2.base.module.web.jsinterface.ToolStepJsInterface
import com.garrilix.wrapper.ad.exception.JlAdException
import com.prilarix.sdk.crypto.NativeCrypto
import com.prilarix.sdk.http.HttpErrorException
import com.prilarix.sdk.http.HttpModule
import com.prilarix.sdk.http.QdResponse
import com.prilarix.sdk.http.SubscriberResultListener
import com.prilarix.sdk.response.request.JlRequest
import com.mivato.oaid.OAIDException
import com.mivato.oaid.OAIDLog
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager
import java.io.InputStream
import java.util.Locale

class DispatchRunnable2(
    val target: Any,
    val taskId: Int
) : Runnable {
    override fun run() {
        // 根据taskId执行不同的任务
        when(taskId) {
            1 -> {
                ZipDownloadTask.closeQuietly(target as InputStream)
            }
            4 -> {
                val fragment = target as BaseWithdrawDialogFragment<*, *>
                val lifecycleActivity = fragment.activity
                // The lifecycle checks keep observation from being registered on a fragment that
                // is not attached or whose activity is finishing or destroyed; in that case
                // canShowOnResume is left unchanged.
                if (lifecycleActivity != null && !lifecycleActivity.isFinishing &&
                    !lifecycleActivity.isDestroyed && fragment.isAdded && !fragment.isDetached
                ) {
                    NetworkStateManager.instance.mNetworkStateCallback
                        .observeInFragment(fragment, SwitchObserver(fragment, 0))
                    fragment.canShowOnResume = false
                }
            }
            7 -> {
                (target as RealNameAuthDialog).dialog.window!!.setSoftInputMode(32)
            }
            8 -> {
                val model = target as HomeSplashViewModel
                val progress = model.progress
                // Up to 93 the step alternates by parity: from 0.0 (0 % 2 == 0) it adds 3.38 to
                // reach 3.38, then 3.38 % 2 is 1.38, so it adds 2.58 to reach 5.96; past 93
                // progress creeps by 0.12.
                val newProgress: Float = if (progress <= 93.0f) {
                    val step = if (progress % 2 == 0.0f) 3.38f else 2.58f
                    // Formatting with Locale.US keeps a dot as the decimal separator, so toFloat()
                    // can parse the text back, and rounds the value to two decimals.
                    String.format(Locale.US, "%.2f", progress + step).toFloat()
                } else {
                    String.format(Locale.US, "%.2f", progress + 0.12f).toFloat()
                }
                model.pendingLiveData.value = newProgress
                model.progress = newProgress
                // Reaching 100 stops the chain because no further timeout is scheduled; a value
                // between ranges, such as 20.5 or 35.5, matches no branch and keeps the previous
                // delayMillis.
                if (newProgress < 100.0f) {
                    // 按当前进度区间决定下一次推进的间隔
                    when (newProgress) {
                        in 0.0f..20.0f -> model.delayMillis = 200L
                        in 21.0f..35.0f -> model.delayMillis = 200L
                        in 36.0f..80.0f -> model.delayMillis = 200L
                        in 81.0f..82.0f -> model.delayMillis = 300L
                        in 83.0f..86.0f -> model.delayMillis = 400L
                        in 87.0f..91.0f -> model.delayMillis = 300L
                        in 92.0f..93.0f -> model.delayMillis = 500L
                        in 94.0f..96.0f -> model.delayMillis = 500L
                        in 97.0f..99.9f -> model.delayMillis = 1000L
                    }
                    model.scheduleSplashTimeout()
                }
            }
            // compareAndSet from true to false lets the wrapped task run at most once, even if
            // this runnable fires repeatedly or races with another thread.
            11 -> {
                (target as PendingAppRunnable).also { if (it.active.compareAndSet(true, false)) it.task.run() }
            }
            12 -> {
                val flags = (target as AuthStateHolder).flags
                // notified is set before the lock is taken, so needsRefresh is requested once, and
                // only when activeCount is zero and initialization has completed.
                if (flags.activeCount == 0 && flags.initialized && !flags.notified) {
                    flags.notified = true
                    val state = AuthSessionManager.sessionState
                    synchronized(state.lock) {
                        state.needsRefresh = true
                    }
                }
            }
            13 -> {
                val fragment = target as BaseVmDbDialogFragment<*, *>
                val lifecycleActivity = fragment.activity
                if (lifecycleActivity != null && !lifecycleActivity.isFinishing &&
                    !lifecycleActivity.isDestroyed && fragment.isAdded && !fragment.isDetached
                ) {
                    // Same guard as task 4, but the observer gets a second argument of 1 and
                    // canLoadData is cleared instead.
                    NetworkStateManager.instance.mNetworkStateCallback
                        .observeInFragment(fragment, SwitchObserver(fragment, 1))
                    fragment.canLoadData = false
                }
            }
            14 -> {
                val analytics = target as Analytics
                // pending is cleared, then diagnostics are collected without holding the lock; the
                // send is skipped if pending was set again in the meantime, which is checked under
                // the lock.
                synchronized(analytics.lock) {
                    analytics.pending = null
                }
                val diagnostics = analytics.collectDiagnostics()
                synchronized(analytics.lock) {
                    if (analytics.pending == null) {
                        analytics.send(diagnostics)
                    }
                }
            }
            15 -> {
                (target as SnapshotSyncer).errorCallback.onFailed(false, -2, "authentication session changed")
            }
            16 -> {
                ((target as ScreenCallback).activity as WebViewActivity).finish()
            }
            17 -> {
                val latch = target as LatchHolder
                var address: KeyValueSet? = null
                var committed = false
                try {
                    // The fetched value goes to the cache only if the latch's code still equals
                    // DataProvider.generation and the provider is not idle, checked under
                    // stateLock; otherwise it is cleared. finishLoad runs exactly once on every
                    // path, including after an error.
                    address = DataProvider.seedSource.getDrmInfo()
                    val key = latch.code
                    synchronized(DataProvider.stateLock) {
                        if (address != null && key == DataProvider.generation && !DataProvider.idle) {
                            DataProvider.cached = address
                            DataProvider.cachedAt = SystemClock.elapsedRealtime()
                            committed = true
                        }
                    }
                    if (!committed) DataProvider.clearPayload(address)
                } catch (e: Throwable) {
                    try {
                        // Even when a fatal error is rethrown, the finally block clears the
                        // payload and releases the latch as the error propagates.
                        ErrorReporter.rethrowIfFatal(e)
                    } finally {
                        DataProvider.clearPayload(address)
                        DataProvider.finishLoad(latch)
                    }
                    return
                }
                DataProvider.finishLoad(latch)
            }
            18 -> {
                (target as SubscriberResultListener<*>).onError(HttpErrorException(-2, "authentication session changed"))
            }
            19 -> {
                val fragment = target as ToolCameraFragment
                // requireContext() throws IllegalStateException if the fragment is no longer
                // attached by the time this task runs.
                val context = fragment.requireContext()
                val requester = PermissionRequest(context)
                requester.permission("android.permission.CAMERA")
                requester.rationale = PermissionDialogController2(
                    "\u4e3a\u4e86\u5b9e\u73b0\u626b\u4e00\u626b\u3001\u8bbe\u7f6e\u5934\u50cf\u3001\u8bbe\u7f6e\u4e2a\u4eba\u4e3b\u8d21\u80cc\u666f\u3001\u53d1\u9001\u5e26\u56fe\u6216\u89c6\u9891\u7684\u97f3\u4e50\u52a8\u6001\u548c\u79c1\u4fe1\u529f\u80fd\uff0c\u9700\u8981\u8bbf\u95ee\u60a8\u7684\u62cd\u6444\u7167\u7247\u548c\u5f55\u5236\u6743\u9650\uff0c\u60a8\u5982\u679c\u62d2\u7edd\u5f00\u542f\uff0c\u5c06\u65e0\u6cd5\u4f7f\u7528\u4e0a\u8ff0\u529f\u80fd\u3002",
                    1
                )
                requester.request(CameraPermissionListener(fragment, 0))
            }
            20 -> {
                (target as ToolDsMagnifierJsInterface).openMagnifier("")
            }
            21 -> {
                (target as ToolStepJsInterface).requestStepPermissionAndInit()
            }
            // Tasks 22 to 24 report a load timeout with code -1 to the matching ad loader.
            22 -> {
                (target as NativeFeedAdLoader).notifyError(-1, "信息流广告加载超时")
            }
            23 -> {
                (target as JlInterstitialFullAd).let { ad ->
                    ad.failLoad(JlAdException(-1, "插全屏广告加载超时"))
                }
            }
            24 -> {
                (target as JlRewardAd).let { ad ->
                    ad.onLoadFail(JlAdException(-1, "激励视频加载超时"))
                }
            }
            25 -> {
                NativeCrypto.checkKey(target as String)
            }
            26 -> {
                val domains = target as List<String>
                for (hostname in domains) {
                    try {
                        // A missing resolver skips only the current hostname, and an exception
                        // from one lookup is caught, so the remaining hostnames are still tried.
                        val resolver = HttpModule.getHttpDnsResolver() ?: continue
                        resolver.lookup(hostname).map { it.hostAddress }.toString()
                    } catch (e: Exception) {
                        e.message
                    }
                }
                domains.size
            }
            27 -> {
                @Suppress("UNCHECKED_CAST")
                JlRequest.getConfig(target as JlRequest.JlRequestCallback<QdResponse<Any>>)
            }
            28 -> {
                (target as HonorServiceConnection).let { c ->
                    c.fallback("Honor HnOaIdService bind/callback timeout after ${5000}ms")
                }
            }
            else -> {
                (target as OaidServiceConnection2).also { connection ->
                    if (!connection.completed.get()) {
                        // A timeout is reported only while the connection has not completed, so a
                        // timer that fires after success does nothing.
                        OAIDLog.print("OAIDService bind timeout, unbinding")
                        connection.reportError(OAIDException("Service binding timeout after ${connection.timeoutMillis}ms"))
                    }
                }
            }
        }
    }

}
