/*
 * Runs one of six deferred tasks, chosen by case id, when posted. The three arguments are untyped
 * and cast per case, so a mismatched argument throws ClassCastException at run time, and an
 * unknown case id does nothing.
 */
package app.core

import android.app.Activity
import android.os.IBinder
import com.garrilix.fingerprint.log.JLLog
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper
import com.garrilix.wrapper.ad.interstitialfull.InterstitialCacheEntry
import com.garrilix.wrapper.ad.reward.CacheLoadTask
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import com.garrilix.wrapper.ad.reward.PendingTask
import com.mivato.oaid.OAIDException
import com.mivato.oaid.OAIDLog
import core.ResultCallback as UploadResultCallback
import core.UploadResult
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs one of several deferred tasks, selected by [caseId], with up to three arguments.
 */
class ResultPost(val caseId: Int, val firstArg: Any?, val secondArg: Any?, val thirdArg: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (caseId) {
            0 -> {
                // The flag is shared by every post for one upload, so compareAndSet lets only the
                // first run deliver.
                val delivered = firstArg as AtomicBoolean
                val callback = secondArg as UploadResultCallback
                val result = thirdArg as UploadResult
                // The result is handed over only once
                if (delivered.compareAndSet(false, true)) {
                    // A throwing callback is caught, so the runnable itself does not throw.
                    runCatching { callback.onResult(result) }.onFailure { JLLog.isErrorEnabled() }
                }
            }
            1 -> InterFullAdHelper.expireEntry(
                firstArg as InterstitialCacheEntry,
                secondArg as String,
                thirdArg as (() -> Any?)?
            )
            2 -> {
                val activity = firstArg as Activity
                val mediaId = secondArg as String
                val map = thirdArg as Map<String, Any>?
                if (!activity.isFinishing && !activity.isDestroyed) {
                    try {
                        // A finishing or destroyed activity is skipped, and runtime or linkage
                        // errors from caching are swallowed.
                        InterFullAdHelper.cacheInterstitial(activity, mediaId, map, 2)
                    } catch (ignored: RuntimeException) {
                    } catch (ignored: LinkageError) {
                    }
                }
            }
            3 -> JlRewardAdMgr.deliverPending(
                firstArg as PendingTask,
                secondArg as ConcurrentHashMap<String, PendingTask>,
                thirdArg as String
            )
            4 -> {
                val task = firstArg as CacheLoadTask
                val mediaId = secondArg as String
                val onExpired = thirdArg as (() -> Any?)?
                if (task.expire()) {
                    // The two-argument remove deletes the entry only while it still maps to this
                    // task, so a newer task for the same media id stays.
                    val removed = JlRewardAdMgr.loadStates.remove(mediaId, task)
                    task.detachOwner()
                    val ref = task.ownerRef.getAndSet(null) as WeakReference<*>?
                    if (ref != null) {
                        ref.clear()
                    }
                    task.scheduledTask = null
                    // The expiry callback fires only when this run removed the entry, so a
                    // replaced task stays silent.
                    if (removed && onExpired != null) {
                        try {
                            onExpired.invoke()
                        } catch (ignored: RuntimeException) {
                        } catch (ignored: LinkageError) {
                        }
                    }
                }
            }
            5 -> {
                val connection = firstArg as OaidServiceConnection2
                val binder = thirdArg as IBinder
                val getter = connection.getter
                try {
                    val oaid = connection.resultCallback.getOaid(binder)
                    // Null or empty is thrown into the outer catch, so every failure reaches
                    // onOAIDGetError through one path.
                    if (oaid == null || oaid.isEmpty()) {
                        OAIDLog.print("OAIDService -> remote call returned ", if (oaid == null) "null" else "empty string", " OAID")
                        throw OAIDException("OAID acquire failed: remote service returned " + (if (oaid != null) "empty" else "null"))
                    }
                    OAIDLog.print("OAID acquire success: ", oaid)
                    try {
                        // The inner catch keeps an exception from the success callback from also
                        // triggering the error callback.
                        getter.onOAIDGetComplete(oaid)
                    } catch (callbackError: Throwable) {
                        OAIDLog.print(callbackError)
                    }
                } catch (failure: Throwable) {
                    OAIDLog.print(failure)
                    // Non-Exception throwables, such as Errors, are wrapped so that the error
                    // callback always receives an Exception.
                    val error = if (failure is Exception) failure else OAIDException(failure)
                    try {
                        getter.onOAIDGetError(error)
                    } catch (callbackError: Throwable) {
                        OAIDLog.print(callbackError)
                    }
                } finally {
                    // The service is unbound on success and failure alike.
                    connection.unbindOaidService()
                }
            }
        }
    }
}
