/*
 * Forwards HTTPS requests from the web layer to NetHelp and returns the results to JS as JSON
 * messages. executeHttpsRequest builds a sorted header map from the JSON argument plus the session
 * uid, gives the request a numeric id and tracks start event 1401. It then hands NetHelp a result
 * subscriber, an unavailable handler and an ActiveRequestCheck, all carrying the owner generation
 * captured at the start. isActiveRequest is true only while that generation is still current and
 * the activity and listener both exist. reportRequestTimeout lets event 1402 be tracked once per
 * flag.
 */
package com.daltalin.gm.viewmodel.manager

import android.os.Handler
import android.os.SystemClock
import app.core.Analytics
import app.core.AppSessionManager
import app.core.DelegatingRunnable
import app.core.HostContext
import app.core.HttpResultSubscriber
import app.core.ToastUtil
import com.garrilix.common.auth.AuthSessionManager
import com.garrilix.mvvm.secure.NetHelp
import com.like.xx.AppActivity
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject

class GMNetworkManager(val ctx: HostContext) {

    /**
     * One counter shared by every instance, so request ids are unique across managers until they
     * wrap.
     */
    companion object {
        val requestCounter = AtomicLong(0)
    }

    val disposables = CompositeDisposable()

    /**
     * Code 11007 ends the session. A non-empty message is posted through DelegatingRunnable on
     * ToastUtil's main handler, every activity is finished, and nothing goes to JS. Any other code
     * is sent to the listener as an httpsRequest event, and a null listener skips the send.
     */
    fun notifyHttpsResult(requestId: String, code: Int, msg: String) {
        val data = JSONObject().apply {
            put("code", code)
            put("msg", msg)
        }
        val json = HostContext.buildMessage(requestId, data)
        if (code == 11007) {
            if (msg.isNotEmpty()) {
                val args = arrayOf<Any>()
                val handler: Handler? = ToastUtil.mainHandler
                handler?.post(DelegatingRunnable(1, msg, args))
            }
            AppSessionManager.finishAllActivity()
        } else {
            (ctx.listener as AppActivity?)?.sendToJs("httpsRequest", json)
        }
    }

    fun executeHttpsRequest(requestId: String, path: String, methodType: String, encrypt: String, json: String) {
        val snapshot = AuthSessionManager.captureSnapshot()
        val headerMap = TreeMap<String, String>()
        // Each top-level key becomes a header whose value comes from optString. If the JSON cannot
        // be parsed, the constructor throws before any key is added, so only uid remains. TreeMap
        // keeps the headers sorted by key.
        if (json.isNotEmpty()) {
            try {
                val obj = JSONObject(json)
                obj.keys().forEach { key ->
                    headerMap[key] = obj.optString(key, "")
                }
            } catch (e: Exception) {
                e.message
            }
        }
        // The snapshot uid overwrites any uid key supplied in the JSON.
        headerMap["uid"] = snapshot.uid
        for (entry in headerMap.entries) {
            entry.key
            entry.value
        }
        // Captured once, before the request starts, so the callbacks can compare it with the owner
        // generation current when they run.
        val ownerGen = ctx.ownerGeneration
        // The id wraps from 999999999 back to 1, so ids stay within 1..999999999. Starting from 0,
        // the first id is 1.
        val reqIdLong = requestCounter.updateAndGet { v ->
            if (v >= 999999999L) 1L else v + 1L
        }
        val startMs = SystemClock.elapsedRealtime()
        // The method is matched case-insensitively: GET is tracked as 1, POST as 2, and anything
        // else as 0.
        Analytics.instance.track(1401, 0, 0L, reqIdLong,
            if (methodType.equals("GET", true)) 1 else if (methodType.equals("POST", true)) 2 else 0)
        // terminal and callbackDone are single instances passed to both the subscriber and the
        // unavailable handler, so both share one flag of each.
        val terminal = AtomicBoolean(false)
        val selfRef = WeakReference(this)
        val self = selfRef.get() ?: return
        val weakSelf = WeakReference(self)
        val callbackDone = AtomicBoolean(false)
        // NetHelp gets its own copy of the headers, together with the session snapshot taken at
        // the start.
        NetHelp.requestCancellable(path, methodType, encrypt, TreeMap(headerMap),
            HttpResultSubscriber(self, path, reqIdLong, startMs, terminal, callbackDone, weakSelf, requestId, ownerGen),
            ExecuteHttpsRequestUnavailableHandler(callbackDone, weakSelf, requestId, ownerGen, self, reqIdLong, startMs, terminal),
            ActiveRequestCheck(weakSelf, ownerGen), snapshot)
    }

    fun isActiveRequest(ownerGen: Long) =
        ownerGen == ctx.ownerGeneration && ctx.activity != null && ctx.listener != null

    /**
     * Only the first caller whose compareAndSet succeeds on a given flag tracks event 1402.
     * Elapsed time is clamped to 0..3,600,000 ms, and the return value says whether this call did
     * the reporting.
     */
    fun reportRequestTimeout(requestId: Long, startMs: Long, outcome: Int, extra: Int, reported: AtomicBoolean): Boolean {
        if (reported.compareAndSet(false, true)) {
            val elapsed = (SystemClock.elapsedRealtime() - startMs).coerceIn(0L, 3600000L)
            Analytics.instance.track(1402, outcome, elapsed, requestId, extra)
            return true
        }
        return false
    }
}
