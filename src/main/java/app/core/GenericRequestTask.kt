/*
 * Runs one generic network request when executed. It checks NetHelp.shouldProceed, records the
 * owner's auth revision, checks again, then passes a copy of the parameters and a
 * JsonResultCallback to JlNet.requestGeneric. The AtomicBoolean given to the callback is also
 * tested here, so the catch blocks report a failure only while it is still unset.
 */
package app.core

import com.garrilix.common.auth.AuthSessionManager
import com.garrilix.mvvm.secure.JsonResultCallback
import com.garrilix.mvvm.secure.NetHelp
import com.prilarix.sdk.http.SubscriberResultListener
import com.prilarix.sdk.response.JlNet
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("UNCHECKED_CAST")
class GenericRequestTask(
    private val operation: TaskScope,
    private val owner: TrackedEntry?,
    private val path: String,
    private val methodType: String,
    private val frozen: TreeMap<String, String>,
    private val encrypt: String,
    private val onError: ((OutOfMemoryError) -> Boolean)?,
    private val ownerValid: () -> Boolean,
    private val token: Snapshot?,
    private val cancellable: Boolean,
    private val callback: SubscriberResultListener<String>,
    private val attempt: Int,
    private val onFailure: ((SdkReadyEvent) -> Unit)?
) : Runnable {

    override fun run() {
        if (!NetHelp.shouldProceed(operation, ownerValid, owner, token, cancellable, frozen, callback)) {
            return
        }
        // When an owner is present it is cast to AuthSessionManager and its snapshot's
        // authRevision is recorded. Without an owner the revision is 0L.
        val sessionRevision = owner?.let {
            (it as AuthSessionManager).captureSnapshot().authRevision
        } ?: 0L
        // Checked again after the snapshot is captured, so a cancellation or an invalid owner that
        // arises in between still stops the request before it is sent.
        if (!NetHelp.shouldProceed(operation, ownerValid, owner, token, cancellable, frozen, callback)) {
            return
        }
        val settled = AtomicBoolean()
        try {
            JlNet.requestGeneric(
                path,
                methodType,
                TreeMap<String, Any?>(frozen),
                encrypt,
                JsonResultCallback(
                    operation,
                    settled,
                    ownerValid,
                    owner,
                    token,
                    cancellable,
                    frozen,
                    callback,
                    path,
                    attempt,
                    sessionRevision,
                    methodType,
                    encrypt,
                    onError,
                    onFailure
                )
            )
        } catch (e: RuntimeException) {
            // compareAndSet lets this report happen only if settled is still false. -1 is the code
            // used by all three failure paths here.
            if (settled.compareAndSet(false, true)) {
                NetHelp.fail(operation, ownerValid, owner, token, cancellable, frozen, callback, -1, "request failed")
            }
        } catch (t: LinkageError) {
            if (settled.compareAndSet(false, true)) {
                NetHelp.fail(operation, ownerValid, owner, token, cancellable, frozen, callback, -1, "request unavailable")
            }
        } catch (oom: OutOfMemoryError) {
            // The error is absorbed only when onError exists and returns true. A null handler or a
            // false result rethrows it.
            if (onError?.invoke(oom) != true) {
                throw oom
            }
            if (settled.compareAndSet(false, true)) {
                NetHelp.fail(operation, ownerValid, owner, token, cancellable, frozen, callback, -1, "token refresh thread unavailable")
            }
        }
    }
}
