/*
 * Drives one snapshot request and stops it once its scope is disposed or the auth snapshot goes
 * stale. start either fetches page 0 at once or registers a waiter with the auth manager.
 * fetchPage defers a RetryRequestTask until the licence gate is ready. Cancel handles are added to
 * the scope, so disposing the scope cancels pending work.
 */
package app.core

import com.garrilix.common.auth.AuthSessionManager
import com.garrilix.mvvm.secure.LicenseGate
import com.garrilix.mvvm.secure.UnavailableNotifier
import io.reactivex.disposables.Disposables

/**
 * One request of a session snapshot: [RetryRequestTask] sends [listener]'s fields through
 * [loader] once the licence gate is ready; the outcome goes to [errorCallback].
 */
class SnapshotSyncer(
    val scope: TaskScope,
    private val snapshot: app.core.Snapshot,
    val loader: ApiCallFactory,
    val listener: AuthInfo,
    private val initialFetch: Boolean,
    val retryOnFail: Boolean,
    val errorCallback: ResultCallback
) {
    private val authManager = AuthSessionManager

    fun start() {
        if (!canRun()) return
        if (initialFetch) {
            fetchPage(0)
        } else {
            // The waiter's disposable is added to the scope so that scope disposal also
            // unregisters it.
            scope.addDisposable(
                authManager.registerWaiter(
                    snapshot,
                    ReadyFailureCallback(this, 0),
                    false
                )
            )
        }
    }

    fun fetchPage(index: Int) {
        if (!canRun()) return
        val disposable = LicenseGate.runWhenReady(
            { RetryRequestTask(this, index, 0).run() },
            UnavailableNotifier(IndexedValue2(this, 1))::invoke
        )
        // The gate handle is wrapped as a disposable so that scope disposal cancels the pending
        // request.
        scope.addDisposable(
            Disposables.fromAction { disposable.cancel() }
        )
    }

    fun report(code: Int, message: String?, stopAllRequests: Boolean) {
        if (!canRun()) return
        scope.runAndDispose(
            Runnable {
                if (stopAllRequests) {
                    // Setting disposed makes every later canRun call return false, which stops any
                    // further pages or retries.
                    scope.disposed.set(true)
                }
                errorCallback.onFailed(false, code, message)
            }
        )
    }

    /**
     * Returns false once the scope is disposed or the auth snapshot is no longer current.
     */
    fun canRun(): Boolean {
        if (scope.disposed.get()) return false
        if (!authManager.isSnapshotCurrent(snapshot)) {
            // Each check made against a stale snapshot hands a 401 failure to scope.runAndDispose.
            scope.runAndDispose(
                Runnable { errorCallback.onFailed(false, 401, null) }
            )
            return false
        }
        return true
    }
}
