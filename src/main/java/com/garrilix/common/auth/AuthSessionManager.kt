/*
 * Coordinates token refresh for the current user session. refreshIfNeeded and registerWaiter ask
 * sessionState whether a refresh should start. startRefresh then sends the request through
 * AuthToken with a 65-second timeout task, and completeRefresh passes the result back to
 * sessionState and notifies the queued waiters on the main thread. Each refresh carries a
 * generation number, and every completion checks it, so a late result from an older request is
 * dropped. The fields of this object are guarded by lock, refresh state lives under
 * sessionState.lock, and a delayed 5-second re-check keeps retrying after failures or backoff.
 */
package com.garrilix.common.auth

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.garrilix.mvvm.secure.LicenseGate
import app.core.AlreadyRefreshed
import app.core.AuthRefreshFailure
import app.core.AwaitRefresh
import app.core.CompletionCallback
import app.core.DeferredMarker
import app.core.DisposableHolder
import app.core.FunctionRunnable
import app.core.GlobalExecutor
import app.core.JoinedRefresh
import app.core.KvStore
import app.core.ListenerRemovalAction
import app.core.LoadCallback
import app.core.ProceedDecision
import app.core.SdkTimeoutTask
import app.core.Snapshot
import app.core.TaskDispatcher
import app.core.StartRefresh
import app.core.StartRefresh2
import app.core.StartRefreshEvent
import app.core.TrackedEntry
import app.core.UserManager
import app.core.Waiter
import app.core.WaiterReady
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 认证会话管理器 - 管理 Token 刷新的完整生命周期
 *
 * 对外公开 API：
 *  - [invalidateSession]
 *  - [refreshIfNeeded]
 *  - [registerWaiter]
 */
object AuthSessionManager : TrackedEntry {
    internal val sessionState = AuthSessionState()
    internal val mainHandler: Handler
    private val lock = Any()
    /**
     * Generation whose timeout task is posted, or 0 for none. It is set before the request starts,
     * so completeRefresh can clear it even if the request finishes synchronously; startRefresh
     * then sees the mismatch and disposes the handle.
     */
    private var pendingGeneration: Long = 0
    private var timeoutTask: SdkTimeoutTask? = null
    /**
     * Generation whose request handle was accepted, or 0 for none. Zero cannot clash with a real
     * generation because sessionState never issues 0.
     */
    private var activeGeneration: Long = 0
    private var activeRefreshHandle: DisposableHolder? = null
    private val sdkReady = AtomicBoolean(false)
    /**
     * The single delayed re-check posted by scheduleDeferredRefresh; in this code it is read and
     * written only on the main thread.
     */
    internal var pendingRunnable: Runnable? = null
    /**
     * Uptime in ms when that re-check fires, or 0 when none is pending.
     */
    internal var refreshDeadline: Long = 0

    /**
     * Delivers a result to one registered callback on the main thread. A success becomes a -2
     * failure if the session no longer matches the snapshot, for example when the refresh
     * succeeded but the uid has changed.
     */
    internal fun finishWaiter(
        once: AtomicBoolean,
        snapshot: Snapshot,
        callback: LoadCallback,
        error: AuthRefreshFailure?
    ) {
        runOnMain {
            // Each waiter is completed at most once, and never after it was disposed
            if (once.compareAndSet(false, true)) {
                val result = if (error == null && !isSnapshotCurrent(snapshot)) {
                    AuthRefreshFailure(-2, "authentication session changed")
                } else {
                    error
                }
                if (result == null) callback.onReady() else callback.onFailure(result.code, result.message)
            }
        }
    }

    /**
     * Runs action inline when already on the main looper and posts it otherwise, so main-thread
     * callers see it finish before this returns.
     */
    internal fun runOnMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(FunctionRunnable(action, 1))
        }
    }

    /**
     * When a refresh is pending or running and the KEY_SHOW_GUIDE flag (read with default true) is
     * false, marks any running refresh as deferred and asks LicenseGate to call refreshIfNeeded;
     * the second callback is empty.
     */
    fun checkPrivacyConsent() {
        val needsDeferral = synchronized(sessionState.lock) {
            sessionState.needsRefresh || sessionState.refreshInFlight
        }
        if (needsDeferral && !KvStore.getBoolean("KEY_SHOW_GUIDE", true)) {
            sessionState.deferRefresh()
            LicenseGate.awaitReady({ refreshIfNeeded() }, { })
        }
    }

    /**
     * Posts one refreshIfNeeded call 5 seconds later on the main thread. This matches the 5000 ms
     * backoff in AuthSessionState, so the retry lands once the backoff has ended.
     */
    fun scheduleDeferredRefresh() {
        runOnMain {
            // Keep a single delayed re-check pending at a time
            if (pendingRunnable != null) return@runOnMain
            val runnable = Runnable {
                // Cleared before refreshIfNeeded runs, so a refresh that defers again can queue a
                // fresh re-check.
                pendingRunnable = null
                refreshDeadline = 0L
                refreshIfNeeded()
            }
            pendingRunnable = runnable
            refreshDeadline = SystemClock.elapsedRealtime() + 5_000L
            mainHandler.postDelayed(runnable, 5_000L)
        }
    }

    /**
     * Calls onReady or onFailure on each waiter, depending on whether the completion carries a
     * failure; completeRefresh invokes this on the main thread.
     */
    internal fun notifyWaiters(completion: CompletionCallback) {
        completion.waiters.forEach {
            try {
                val err = completion.failure
                if (err == null) it.onReady() else it.onFailure(err)
            } catch (ex: RuntimeException) {
                // A failing waiter must not keep the others from being notified
            } catch (ex: LinkageError) {
                // A failing waiter must not keep the others from being notified
            }
        }
    }

    /**
     * Fails every waiter with -2 and forgets the in-flight request. The handle and timeout task
     * are taken out under lock and passed to TaskDispatcher on the main thread. A result the old
     * request still delivers is dropped, because sessionState no longer has that generation
     * active.
     */
    fun invalidateSession() {
        val completion = sessionState.resetForSessionChange()
        val cleanupObjects = synchronized(lock) {
            val retrieved = activeRefreshHandle to timeoutTask
            activeRefreshHandle = null
            timeoutTask = null
            activeGeneration = 0L
            pendingGeneration = 0L
            retrieved
        }
        mainHandler.post(TaskDispatcher(cleanupObjects, completion, 13))
    }

    /**
     * Single completion path for every outcome of startRefresh. It returns early when sessionState
     * rejects the generation, so a second result for the same refresh notifies nobody.
     */
    internal fun completeRefresh(generation: Long, failure: AuthRefreshFailure?) {
        val completion = sessionState.completeRefresh(generation, failure) ?: return
        var taskToRemove: SdkTimeoutTask? = null
        synchronized(lock) {
            // Each field is cleared only while it still belongs to this generation, so a newer
            // refresh started in between keeps its own timeout and handle.
            if (pendingGeneration == generation) {
                taskToRemove = timeoutTask
                pendingGeneration = 0L
                timeoutTask = null
            }
            if (activeGeneration == generation) {
                activeGeneration = 0L
                activeRefreshHandle = null
            }
        }
        taskToRemove?.let { mainHandler.removeCallbacks(it) }
        val waiterCount = completion.waiters.size
        runOnMain { notifyWaiters(completion) }
        // A failure may arrive after the re-check queued at start already ran, so queue another.
        if (failure != null) scheduleDeferredRefresh()
    }

    /**
     * Does nothing while the KEY_SHOW_GUIDE flag is true, while LicenseGate denies, or while
     * LicenseGate is enabled but unresolved. Otherwise a needed refresh starts, a backoff queues
     * the re-check, and a null or joined event needs no action.
     */
    fun refreshIfNeeded() {
        if (KvStore.getBoolean("KEY_SHOW_GUIDE", true) || LicenseGate.isDenied() ||
            (LicenseGate.enabled && LicenseGate.state == LicenseGate.State.UNRESOLVED)
        ) return
        when (val event = sessionState.tryStartRefresh()) {
            is StartRefreshEvent -> startRefresh(event.generation)
            DeferredMarker.INSTANCE -> scheduleDeferredRefresh()
            else -> Unit
        }
    }

    /**
     * True only if both the UserManager session generation and the uid (null read as empty) still
     * match; authRevision is not compared.
     */
    override fun isSnapshotCurrent(snapshot: Snapshot): Boolean {
        val manager = UserManager.getInstance()
        synchronized(manager) {
            val currentGeneration = manager.getSessionGeneration()
            return currentGeneration == snapshot.sessionGeneration && (manager.uid ?: "") == snapshot.uid
        }
    }

    /**
     * Reads generation and uid under the UserManager monitor so the pair is consistent, and adds
     * authRevision, which joinRefresh later compares to tell whether a refresh already happened.
     */
    override fun captureSnapshot(): Snapshot {
        val manager = UserManager.getInstance()
        synchronized(manager) {
            val currentGeneration = manager.getSessionGeneration()
            val currentUid = manager.uid ?: ""
            val currentRevision = sessionState.getAuthRevision()
            return Snapshot(currentGeneration, currentRevision, currentUid)
        }
    }

    /**
     * Runs one refresh for a generation issued by sessionState. The re-check is queued first, so a
     * stuck or failed refresh gets retried. The timeout is posted before the request, so even a
     * synchronous result can remove it.
     */
    fun startRefresh(generation: Long) {
        // Returns on a stale generation, for example after invalidateSession ran between issuing
        // and starting it.
        if (!sessionState.isActiveGeneration(generation)) return
        scheduleDeferredRefresh()
        val snapshot = captureSnapshot()
        // While the flag is still true, the generation is finished with -2 at once, so its waiters
        // are not left waiting.
        if (KvStore.getBoolean("KEY_SHOW_GUIDE", true)) {
            completeRefresh(generation, AuthRefreshFailure(-2, "privacy consent required"))
            return
        }
        val task = SdkTimeoutTask(generation, 1)
        synchronized(lock) {
            // Rechecked under lock because invalidateSession may have reset the state since the
            // first check; returning here posts no timeout.
            if (!sessionState.isActiveGeneration(generation)) return
            pendingGeneration = generation
            timeoutTask = task
        }
        mainHandler.postDelayed(task, 65_000L)

        var handle: DisposableHolder? = null
        try {
            handle = AuthToken.requestToken(
                snapshot,
                { sessionState.isActiveGeneration(generation) },
                { result ->
                    when {
                        // A Throwable result counts as a failure; any other result counts as
                        // success only if the session still matches the snapshot.
                        result is Throwable -> completeRefresh(
                            generation,
                            AuthRefreshFailure(-1, result.message ?: "token refresh failed")
                        )
                        !isSnapshotCurrent(snapshot) -> completeRefresh(
                            generation,
                            AuthRefreshFailure(-2, "authentication session changed")
                        )
                        else -> completeRefresh(generation, null)
                    }
                }
            )
        } catch (ex: RuntimeException) {
            completeRefresh(generation, AuthRefreshFailure(-1, ex.message ?: "token refresh failed"))
        } catch (ex: LinkageError) {
            completeRefresh(generation, AuthRefreshFailure(-1, "token refresh unavailable"))
        } catch (ex: OutOfMemoryError) {
            // Only an OutOfMemoryError caused by failing to create a thread becomes a refresh
            // failure; any other is rethrown.
            if (GlobalExecutor.isThreadCreationError(ex)) {
                completeRefresh(generation, AuthRefreshFailure(-1, "token refresh thread unavailable"))
            } else {
                throw ex
            }
        }

        // The handle is kept only if this generation is still pending. If the request already
        // completed, or the session was invalidated, pendingGeneration no longer matches and the
        // handle is disposed at once.
        if (handle != null) {
            var acceptedHandle = false
            synchronized(lock) {
                if (pendingGeneration == generation) {
                    activeGeneration = generation
                    activeRefreshHandle = handle
                    acceptedHandle = true
                }
            }
            if (!acceptedHandle) {
                handle.dispose()
            }
        }
    }

    /**
     * Registers callback for the next refresh outcome and returns a Disposable that cancels it.
     * With isAuth, a snapshot whose authRevision is older than the current one is answered as
     * already refreshed; otherwise the caller joins or starts a refresh. Without isAuth, the
     * callback completes at once when nothing is needed or running.
     */
    override fun registerWaiter(
        snapshot: Snapshot,
        callback: LoadCallback,
        isAuth: Boolean
    ): Disposable {
        // Shared by finishWaiter and the removal action, so the callback fires at most once.
        val cancelled = AtomicBoolean(false)
        val waiter = Waiter(
            onReady = { finishWaiter(cancelled, snapshot, callback, null) },
            onFailure = { finishWaiter(cancelled, snapshot, callback, it) }
        )
        val disposable = Disposables.fromAction(ListenerRemovalAction(cancelled, waiter, 0))
        var immediateFailure: AuthRefreshFailure? = null
        var completeNow = false
        var startGeneration: Long? = null

        // The snapshot check and the queuing run under one hold of the UserManager monitor, the
        // same monitor that isSnapshotCurrent and captureSnapshot take.
        synchronized(UserManager.getInstance()) {
            if (!isSnapshotCurrent(snapshot)) {
                immediateFailure = AuthRefreshFailure(-2, "authentication session changed")
            } else if (isAuth) {
                // WaiterReady means the waiter was queued during backoff; in that case and with
                // JoinedRefresh, it waits for a later completion.
                when (val decision = sessionState.joinRefresh(snapshot.authRevision, waiter)) {
                    AlreadyRefreshed.INSTANCE -> completeNow = true
                    is StartRefresh -> startGeneration = decision.generation
                    JoinedRefresh -> Unit
                    WaiterReady -> Unit
                }
            } else {
                when (val decision = sessionState.addWaiter(waiter)) {
                    ProceedDecision.INSTANCE -> completeNow = true
                    is StartRefresh2 -> startGeneration = decision.generation
                    AwaitRefresh.INSTANCE -> Unit
                }
            }
        }

        // Callbacks and startRefresh run only after the monitor is released. When nothing
        // completes or starts, the waiter stays queued and the 5-second re-check is queued.
        immediateFailure?.let {
            finishWaiter(cancelled, snapshot, callback, it)
        } ?: if (completeNow) {
            finishWaiter(cancelled, snapshot, callback, null)
        } else if (startGeneration != null) {
            startRefresh(startGeneration)
        } else {
            scheduleDeferredRefresh()
        }
        return disposable
    }

    /**
     * Handler bound to the main looper, used to post callbacks, timeouts and re-checks.
     */
    init {
        mainHandler = Handler(Looper.getMainLooper())
    }
}
