package com.garrilix.mvvm.secure

import android.os.Handler
import android.os.Looper
import app.core.LicenseSession
import app.core.PendingAction
import app.core.SdkReadyEvent
import app.core.SecureTaskRunnable
import app.core.SimpleTaskRunnable
import app.core.SubscriptionHandle
import app.core.TaskDispatcher
import app.core.UnavailableCallback
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * 授权门闩
 */
object LicenseGate {

    private val lock = Any()
    private val nextWaiterId = AtomicLong(0L)
    // 授权未就绪期间的等待请求按加入顺序逐条放行
    private val waiters = LinkedHashMap<Long, PendingAction>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var state: State = State.BYPASS

    @Volatile
    private var cachedFailure: SdkReadyEvent? = null

    @Volatile
    private var session: LicenseSession? = null

    @Volatile
    private var initialized: Boolean = false

    @Volatile
    private var started: Boolean = false

    /**
     * Only read and written under lock.
     */
    private var timeoutScheduled = false

    // 等待授权进入终态的超时时间
    private const val TIMEOUT_MILLISECONDS = 45_000L

    // 逐条放行等待请求的间隔
    private const val DRAIN_INTERVAL_MILLISECONDS = 10L

    private val timeoutRunnable = SimpleTaskRunnable(8)

    @JvmStatic
    fun runJavaWhenReady(onReady: Runnable, onUnavailable: UnavailableCallback): SubscriptionHandle =
        awaitReady(
            onReady = { onReady.run() },
            onUnavailable = { failure -> onUnavailable.onUnavailable(failure) },
        )

    @JvmStatic
    fun scheduleTimeout() {
        val shouldSchedule = synchronized(lock) {
            // The return leaves scheduleTimeout entirely. A timeout is only scheduled while
            // started and UNRESOLVED.
            if (!started || state != State.UNRESOLVED) return
            timeoutScheduled = true
            true
        }
        if (shouldSchedule) {
            // 只保留一个待执行的超时任务
            mainHandler.removeCallbacks(timeoutRunnable)
            mainHandler.postDelayed(timeoutRunnable, TIMEOUT_MILLISECONDS)
        }
    }

    fun drainWaiters() {
        // One waiter is taken per step under the lock, and its callbacks run after the lock is
        // released.
        val nextWaiter = synchronized(lock) {
            val iterator = waiters.iterator()
            if (!iterator.hasNext()) {
                // An empty queue ends draining and marks the state SUCCESS.
                state = State.SUCCESS
                return
            }
            iterator.next().value.also {
                iterator.remove()
            }
        }
        try {
            // If onReady throws a RuntimeException or LinkageError, the waiter gets onUnavailable
            // instead. Other Errors propagate.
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
        // This paces successive waiters DRAIN_INTERVAL_MILLISECONDS apart on the main looper.
        mainHandler.postDelayed(
            SecureTaskRunnable(this, 1),
            DRAIN_INTERVAL_MILLISECONDS
        )
    }

    fun awaitReady(
        onReady: () -> Unit,
        onUnavailable: (SdkReadyEvent) -> Unit
    ): SubscriptionHandle {
        // Ids start at 1, leaving 0 free to mean "not queued".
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
                    // Used when no specific failure event was cached.
                    failure = cachedFailure ?: SdkReadyEvent(FailureSource.GATE_FAILURE, "SDK授权失败")
                    queued = false
                }

                // While DRAINING, new waiters are appended and run after those already queued.
                State.UNRESOLVED, State.DRAINING -> {
                    waiters.put(waiterId, PendingAction(onReady, onUnavailable))
                }
            }
        }
        // Callbacks run on the caller's thread, outside the lock.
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
        // Each waiter is notified through its own main-thread post, in list order.
        waiters.forEach { waiter ->
            mainHandler.post(TaskDispatcher(waiter, event, 27))
        }
    }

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
    }
}
