/*
 * Holds requests until a licence check settles, as one process-wide gate guarded by a single lock.
 * Callers register through awaitReady or its runWhenReady wrappers. In BYPASS or SUCCESS the ready
 * callback runs at once, in FAILURE or TIMEOUT_TERMINAL the unavailable callback gets the cached
 * failure, and otherwise the pair is queued in insertion order. start moves the gate to UNRESOLVED
 * and schedules a timeout on the main looper. onLicenseResult either moves to DRAINING and posts a
 * SecureTaskRunnable, or moves to FAILURE and posts the failure to every queued waiter.
 * drainWaiters releases one waiter per call and posts a further SecureTaskRunnable after a short
 * interval, until an empty queue sets SUCCESS.
 */
package com.garrilix.mvvm.secure

import android.os.Handler
import android.os.Looper
import app.core.DeferredTask3
import app.core.LicenseSession
import app.core.PendingAction
import app.core.SdkReadyEvent
import app.core.SecureTaskRunnable
import app.core.SubscriptionHandle
import app.core.TaskDispatcher
import app.core.UnavailableCallback
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * 授权门闩
 */
object LicenseGate {

    /**
     * Guards state, waiters and the started and session fields together; the volatile fields let
     * readers see them outside it.
     */
    @JvmField
    val lock = Any()
    /**
     * Ids start at 1 because incrementAndGet runs before use, so 0 can mark a request that was
     * never queued.
     */
    private val nextWaiterId = AtomicLong(0L)
    // 授权未就绪期间的等待请求按加入顺序逐条放行
    private val waiters = LinkedHashMap<Long, PendingAction>()
    /**
     * Callbacks and the timeout are posted to the main looper, so they run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Starts as BYPASS, so before start() every request runs immediately.
     */
    @Volatile
    @JvmStatic
    var state: State = State.BYPASS

    @Volatile
    private var cachedFailure: SdkReadyEvent? = null

    @Volatile
    private var session: LicenseSession? = null

    @Volatile
    private var initialized: Boolean = false

    @Volatile
    @JvmStatic
    var started: Boolean = false
        private set

    val isStarted: Boolean
        get() = started

    /** The gate holds requests only once a licence check has been started. */
    val enabled: Boolean
        get() = started

    /** The licence session of the check in progress; finished with its outcome. */
    val trace: LicenseSession?
        get() = session

    /**
     * awaitReady reads this in a failed state, so setting it changes the event that later callers
     * receive.
     */
    var lastFailure: SdkReadyEvent?
        get() = cachedFailure
        set(value) {
            cachedFailure = value
        }

    /**
     * Exposes the live map rather than a copy; the gate's own accesses to it all happen under
     * lock.
     */
    val pendingCallbacks: LinkedHashMap<Long, PendingAction>
        get() = waiters

    private var timeoutScheduled = false

    // 等待授权进入终态的超时时间
    private const val TIMEOUT_MILLISECONDS = 45_000L

    // 逐条放行等待请求的间隔
    private const val DRAIN_INTERVAL_MILLISECONDS = 10L

    private val timeoutRunnable = DeferredTask3(8)

    @JvmStatic
    fun runJavaWhenReady(onReady: Runnable, onUnavailable: UnavailableCallback): SubscriptionHandle =
        awaitReady(
            onReady = { onReady.run() },
            onUnavailable = { failure -> onUnavailable.onUnavailable(failure) },
        )

    @JvmStatic
    fun runWhenReady(onReady: () -> Unit, onUnavailable: (SdkReadyEvent) -> Unit): SubscriptionHandle =
        awaitReady(onReady, onUnavailable)

    /**
     * A licence check starts: requests wait from now on until [onLicenseResult] (or the timeout)
     * settles the gate.
     */
    @JvmStatic
    fun start() {
        synchronized(lock) {
            // A second start() returns without replacing the session or rescheduling the timeout.
            if (started) return
            started = true
            initialized = true
            session = LicenseSession()
            state = State.UNRESOLVED
        }
        scheduleTimeout()
    }

    /**
     * The licence verdict: valid drains the waiters one by one, anything else fails them all.
     */
    @JvmStatic
    fun onLicenseResult(valid: Boolean, message: String?) {
        val failed = synchronized(lock) {
            // Only the first verdict while UNRESOLVED counts; calls made once the state has left
            // UNRESOLVED return here.
            if (state != State.UNRESOLVED) return
            session?.finish(message ?: "", valid)
            if (valid) {
                state = State.DRAINING
                null
            } else {
                state = State.FAILURE
                cachedFailure = SdkReadyEvent(FailureSource.GATE_FAILURE, if (message.isNullOrEmpty()) "SDK授权失败" else message)
                // Waiters are copied and cleared under the lock but notified outside it, so no
                // callback runs while lock is held.
                val pending = waiters.values.toList()
                waiters.clear()
                pending
            }
        }
        // The verdict cancels the pending timeout task whichever way it went.
        mainHandler.removeCallbacks(timeoutRunnable)
        // A null list marks the valid case.
        if (failed == null) {
            mainHandler.post(SecureTaskRunnable(this, 0))
        } else {
            notifyFailure(failed, cachedFailure!!)
        }
    }

    @JvmStatic
    fun isDenied(): Boolean = isFailedState()

    internal fun removeWaiter(id: Long) {
        synchronized(lock) { waiters.remove(id) }
    }

    fun dispatchFailure(waiters: List<PendingAction>, event: SdkReadyEvent) = notifyFailure(waiters, event)

    @JvmStatic
    fun scheduleTimeout() {
        val shouldSchedule = synchronized(lock) {
            // Does nothing before start() or once the gate has left UNRESOLVED.
            if (!started || state != State.UNRESOLVED) return
            timeoutScheduled = true
            true
        }
        if (shouldSchedule) {
            // 只保留一个待执行的超时任务
            mainHandler.removeCallbacks(timeoutRunnable)
            // Removing first keeps at most one pending timeout task.
            mainHandler.postDelayed(timeoutRunnable, TIMEOUT_MILLISECONDS)
        }
    }

    @JvmStatic
    fun drainWaiters(target: LicenseGate) = target.drainWaiters()

    fun drainWaiters() {
        // Takes the oldest waiter under the lock; an empty queue ends draining by setting SUCCESS
        // and posting nothing further.
        val nextWaiter = synchronized(lock) {
            val iterator = waiters.iterator()
            if (!iterator.hasNext()) {
                state = State.SUCCESS
                return
            }
            iterator.next().value.also {
                iterator.remove()
            }
        }
        // A failing onReady is reported to the same waiter's onUnavailable instead, and any error
        // from that call is dropped, so one bad waiter does not stop the drain.
        try {
            nextWaiter.onReady()
        } catch (cause: RuntimeException) {
            val failure = SdkReadyEvent(FailureSource.GATE_FAILURE, "SDK授权状态不一致")
            // 失败回调自身抛出的异常在此忽略
            try {
                nextWaiter.onUnavailable(failure)
            } catch (ignored: RuntimeException) {
            } catch (ignored: LinkageError) {
            }
        } catch (cause: LinkageError) {
            val failure = SdkReadyEvent(FailureSource.GATE_FAILURE, "SDK授权状态不一致")
            try {
                nextWaiter.onUnavailable(failure)
            } catch (ignored: RuntimeException) {
            } catch (ignored: LinkageError) {
            }
        }
        // Waiters added during DRAINING join the end of the queue and are reached by later passes.
        mainHandler.postDelayed(
            SecureTaskRunnable(this, 1),
            DRAIN_INTERVAL_MILLISECONDS
        )
    }

    fun awaitReady(
        onReady: () -> Unit,
        onUnavailable: (SdkReadyEvent) -> Unit
    ): SubscriptionHandle {
        // An id is drawn even when the request is not queued; it is then discarded and the handle
        // carries 0.
        val waiterId = nextWaiterId.incrementAndGet()
        var queued = true
        var readyNow = false
        var failure: SdkReadyEvent? = null
        synchronized(lock) {
            when (state) {
                State.BYPASS, State.SUCCESS -> {
                    readyNow = true
                    queued = false
                }

                State.FAILURE, State.TIMEOUT_TERMINAL -> {
                    // With no cached failure, a generic gate failure event is built.
                    failure = cachedFailure ?: SdkReadyEvent(FailureSource.GATE_FAILURE, "SDK授权失败")
                    queued = false
                }

                State.UNRESOLVED, State.DRAINING -> {
                    waiters.put(waiterId, PendingAction(onReady, onUnavailable))
                }
            }
        }
        // Callbacks run outside the lock on the caller's thread; in the queued case neither one
        // runs here.
        if (readyNow) {
            onReady()
        } else {
            failure?.let { onUnavailable(it) }
        }
        // 未进入等待队列时返回 0
        return SubscriptionHandle(if (queued) waiterId else 0L)
    }

    @JvmStatic
    fun isFailedState(): Boolean =
        state == State.FAILURE || state == State.TIMEOUT_TERMINAL

    internal fun notifyFailure(
        waiters: List<PendingAction>,
        event: SdkReadyEvent
    ) {
        // Each waiter gets its own task posted to the main handler.
        waiters.forEach { waiter ->
            mainHandler.post(TaskDispatcher(waiter, event, 27))
        }
    }

    /**
     * BYPASS and SUCCESS let requests through at once, FAILURE and TIMEOUT_TERMINAL refuse them,
     * and UNRESOLVED and DRAINING queue them.
     */
    enum class State {
        BYPASS,
        UNRESOLVED,
        DRAINING,
        SUCCESS,
        FAILURE,
        TIMEOUT_TERMINAL,
    }

    enum class FailureSource {
        GATE_FAILURE,
        GATE_TIMEOUT,
    }
}
