/*
 * Runnable that sends one encrypted request for a SnapshotSyncer. Mode 0 checks whether the
 * owner's scope is disposed and, if not, runs a mode-1 copy on the same thread. Other modes check
 * owner.canRun() before encrypting, before enqueueing and in between, and register the call's
 * cancel with the owner's scope, so disposing the scope cancels a pending request. The response
 * goes to SnapshotResponseCallback, together with the attempt, the session revision and a failure
 * flag shared with the fallback report below.
 */
package app.core

import com.garrilix.common.R
import com.garrilix.common.app.JlApp
import com.garrilix.common.auth.AuthSessionManager
import com.prilarix.sdk.crypto.EncryptionUtil
import com.prilarix.sdk.http.QdResponse
import io.reactivex.disposables.Disposables
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 请求任务：模式 0 在作用域未释放时以模式 1 执行；其他模式加密参数并发起请求
 */
@Suppress("UNCHECKED_CAST")
class RetryRequestTask : Runnable {

    constructor(owner: SnapshotSyncer, attempt: Int, mode: Int) {
        this.owner = owner
        this.attempt = attempt
        this.mode = mode
    }

   val owner: SnapshotSyncer
   val attempt: Int
  val mode: Int

    override fun run() {
        when (mode) {
            0 -> {
                // Same owner and attempt; the copy runs inline rather than being scheduled again.
                val task = RetryRequestTask(owner, attempt, 1)
                val scope = owner.scope
                if (!scope.disposed.get()) {
                    task.run()
                }
            }
            else -> {
                // canRun is checked again after each slower step, so an owner that stops meanwhile
                // sends no request.
                if (!owner.canRun()) return
                val attempt = attempt
                // The auth revision before the request is handed to the callback as sessionVer.
                val sessionVer = AuthSessionManager.captureSnapshot().authRevision
                val owner = owner
                val failHandled = AtomicBoolean()
                try {
                    // The TreeMap copy orders the parameters by key before they are encrypted with
                    // the listener's name and token.
                    val params = EncryptionUtil.encryptClient(
                            TreeMap(owner.listener.params as Map<String, String>),
                            owner.listener.name,
                            owner.listener.token
                    )
                    if (!owner.canRun()) return
                    val call = owner.loader.createCall(params) as retrofit2.Call<QdResponse<Any>>?
                    if (call != null) {
                        owner.scope.addDisposable(
                                Disposables.fromAction { call.cancel() }
                        )
                        if (!owner.canRun()) return
                        call.enqueue(SnapshotResponseCallback(owner, failHandled, attempt, sessionVer))
                    } else {
                        // With retryOnFail set, a missing call disposes the whole scope instead of
                        // reporting; otherwise it reports code -1.
                        if (owner.retryOnFail) {
                            owner.scope.dispose()
                            return
                        }
                        owner.report(-1, "request factory returned no call", false)
                    }
                    // Every path that gets this far returns here, so the report below runs only
                    // after an Exception or a LinkageError.
                    return
                } catch (e: Exception) {
                } catch (e: LinkageError) {
                }
                // The flag lets a failure be reported at most once; when no app context exists,
                // the literal message is used.
                if (failHandled.compareAndSet(false, true)) {
                    owner.report(
                            -1,
                            JlApp.appContext?.getString(R.string.network_error)
                                    ?: "network error",
                            false
                    )
                }
            }
        }
    }
}
