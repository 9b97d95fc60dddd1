/*
 * Handles the outcome of one HTTP request and forwards it to the web layer. onSubscribe registers
 * the subscription with the manager and, for a TaskScope, attaches a TimedDisposeAction. The
 * shared finished flag lets only the first of onSuccess or onError go on. Both read the manager
 * through a weak reference, ask isActiveRequest(serverTime) whether the request is still current,
 * and report a status to reportRequestTimeout: 0 for success, 1 for error and 3 for a stale
 * request. Results are forwarded only when that report returns true and the request is still
 * current.
 */
package app.core

import com.prilarix.sdk.http.HttpErrorException
import com.prilarix.sdk.http.SubscriberResultListener
import com.like.xx.AppActivity
import com.daltalin.gm.viewmodel.manager.GMNetworkManager
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class HttpResultSubscriber(
    val manager: GMNetworkManager,
    requestUrl: String,
    val userId: Long,
    val taskId: Long,
    val deadline: AtomicBoolean,
    val finished: AtomicBoolean,
    val managerRef: WeakReference<GMNetworkManager>,
    val dataKey: String,
    val serverTime: Long,
) : SubscriberResultListener<String> {

    override fun onSubscribe(d: Disposable) {
        manager.disposables.add(d)
        (d as? TaskScope)?.addDisposable(
            Disposables.fromAction(
                TimedDisposeAction(manager, d, userId, taskId, deadline)
            )
        )
    }

    override fun onSuccess(result: String) {
        // compareAndSet makes the first callback the only one that reports; a later or repeated
        // callback exits here.
        if (!finished.compareAndSet(false, true)) {
            managerRef.get()?.ctx?.ownerGeneration
            return
        }
        val active = managerRef.get()
        val isActive = active != null && active.isActiveRequest(serverTime)
        // A stale or already-collected manager is still reported, with status 3, but nothing is
        // sent to the page.
        if (!manager.reportRequestTimeout(userId, taskId, 0, if (isActive) 0 else 3, deadline)) {
            active?.ctx?.ownerGeneration
        } else if (active != null) {
            if (!isActive) {
                active.ctx.ownerGeneration
            } else {
                // Success data goes to the page through the "httpsRequest" channel, and only when
                // a listener is attached.
                val data = HostContext.buildMessage(dataKey, HostContext.parseJsonOrEmpty(result))
                val host = active.ctx.listener
                if (host != null) {
                    (host as AppActivity).sendToJs("httpsRequest", data)
                }
            }
        }
    }

    override fun onError(e: HttpErrorException) {
        if (!finished.compareAndSet(false, true)) {
            managerRef.get()?.ctx?.ownerGeneration
            return
        }
        val active = managerRef.get()
        val isActive = active?.isActiveRequest(serverTime) == true
        // Unlike onSuccess, an error is not reported at all once the manager has been
        // garbage-collected.
        active ?: return
        val context = active.ctx
        if (!isActive) {
            // The error code is clamped to plus or minus 1,000,000 before it is reported.
            manager.reportRequestTimeout(userId, taskId, e.code.coerceIn(-1_000_000, 1_000_000), 3, deadline)
            context.ownerGeneration
            return
        }
        if (!manager.reportRequestTimeout(userId, taskId, e.code.coerceIn(-1_000_000, 1_000_000), 1, deadline)) {
            context.ownerGeneration
            return
        }
        // The unclamped code is passed on, and a missing message becomes an empty string.
        active.notifyHttpsResult(dataKey, e.code, e.message ?: "")
    }
}
