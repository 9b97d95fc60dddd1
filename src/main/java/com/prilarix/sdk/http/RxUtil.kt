/*
 * Supplies an ObservableTransformer that subscribes upstream work on a bounded thread pool and
 * delivers results on the Android main thread, along with status reports and shutdown for that
 * pool. The executor and the Scheduler wrapping it are created lazily on first use, and rejected
 * tasks are counted and run on the submitting thread unless the pool has been shut down.
 * rxSchedulerHelper checks the pool each time it builds a transformer: if the pool is shut down or
 * a check throws, it returns a transformer on Schedulers.io() instead. The counters are
 * process-wide AtomicLongs that resetStats zeroes.
 */
package com.prilarix.sdk.http

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.core.ThreadPoolStatus
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * RxJava 工具类 - 有界线程池调度
 *
 * 特性：
 * - 有界队列
 * - 优雅关闭机制
 * - 运行时状态监控
 */
object RxUtil {

    // 线程池参数
    private const val TAG = "PK-RxUtil"
    /**
     * ThreadPoolExecutor adds threads beyond the 5 core threads only once the 60-slot queue is
     * full. With 20 threads busy and 60 tasks queued, the 81st outstanding task is counted as
     * rejected and runs on the submitting thread.
     */
    private const val CORE_POOL_SIZE = 5
    private const val MAX_POOL_SIZE = 20
    private const val QUEUE_CAPACITY = 60

    // 队列满时间警告阈值（任务队列容量的 80%）
    private const val KEEP_ALIVE_SECONDS = 60L
    /**
     * 0.8 of the 60-slot queue means checkQueueStatus reacts once 48 or more tasks are waiting.
     */
    private const val QUEUE_WARNING_THRESHOLD = 0.8f

    // 监控计数器
    @JvmField
    val rejectedTaskCount = AtomicLong(0)
    /**
     * When the pool is shut down, a rejected task raises rejectedTaskCount but not this counter,
     * and the task is not run.
     */
    @JvmField
    val callerRunsCount = AtomicLong(0)
    @JvmField
    val lastWarningTime = AtomicLong(0)
    /**
     * Holds the time of the last queue warning and limits checkQueueStatus to one report per
     * window.
     */
    private val lastQueueWarningTime = AtomicLong(0)

    // 懒加载线程池 - 避免类加载时创建
    private val boundedExecutor by lazy {
        ThreadPoolExecutor(
            CORE_POOL_SIZE,              // 核心线程数
            MAX_POOL_SIZE,               // 最大线程数
            KEEP_ALIVE_SECONDS,          // 空闲线程存活时间
            TimeUnit.SECONDS,
            LinkedBlockingQueue(QUEUE_CAPACITY), // 有界队列
            NamedThreadFactory("RxUtil"),
            RejectedExecutionHandler { r, executor ->
                rejectedTaskCount.incrementAndGet()
                if (!executor.isShutdown) {
                    callerRunsCount.incrementAndGet()
                    r.run()
                }
            }
        ).apply {
            // 允许核心线程超时回收，降低空闲时资源消耗
            allowCoreThreadTimeOut(true)
        }
    }

    /**
     * Reading this scheduler forces the executor to be created.
     */
    private val boundedIoScheduler by lazy { Schedulers.from(boundedExecutor) }

    /**
     * 检查队列状态
     */
    private fun checkQueueStatus() {
        try {
            if (boundedExecutor.isShutdown) return

            val queue = boundedExecutor.queue
            val queueSize = queue.size
            val utilization = queueSize.toFloat() / QUEUE_CAPACITY

            if (utilization >= QUEUE_WARNING_THRESHOLD) {
                val now = System.currentTimeMillis()
                // More than 5000 ms must have passed since the last warning, and compareAndSet
                // lets only one of several concurrent callers claim that window.
                val lastWarning = lastQueueWarningTime.get()
                // 控制警告频率
                if (now - lastWarning > 5000 && lastQueueWarningTime.compareAndSet(lastWarning, now)) {
                    getThreadPoolStatus()
                }
            }
        } catch (e: Exception) {
            // 忽略检查异常
        }
    }

    /**
     * 获取线程池状态信息
     */
    @JvmStatic
    fun getThreadPoolStatus(): String {
        return try {
            // The percentage is truncated, for example 47 queued gives 47/60*100 = 78.33, reported
            // as 78%.
            val queueSize = boundedExecutor.queue.size
            "active=${boundedExecutor.activeCount}/$MAX_POOL_SIZE, " +
                              "queue=$queueSize/$QUEUE_CAPACITY(${(queueSize.toFloat() / QUEUE_CAPACITY * 100).toInt()}%), " +
                              "completed=${boundedExecutor.completedTaskCount}, " +
                              "rejected=${rejectedTaskCount.get()}, " +
                              "callerRuns=${callerRunsCount.get()}"
        } catch (e: Exception) {
            "status unavailable (${e.message})"
        }
    }

    /**
     * 获取详细状态信息（结构化数据）
     */
    @JvmStatic
    fun getDetailedStatus(): ThreadPoolStatus {
        return try {
            ThreadPoolStatus(
                corePoolSize = CORE_POOL_SIZE,
                maxPoolSize = MAX_POOL_SIZE,
                activeCount = boundedExecutor.activeCount,
                poolSize = boundedExecutor.poolSize,
                queueCapacity = QUEUE_CAPACITY,
                queueSize = boundedExecutor.queue.size,
                completedTasks = boundedExecutor.completedTaskCount,
                rejectedTasks = rejectedTaskCount.get(),
                callerRunsTasks = callerRunsCount.get(),
                isShutdown = boundedExecutor.isShutdown
            )
        } catch (e: Exception) {
            // On failure only errorMessage is set; every other field is left to the constructor's
            // own values.
            ThreadPoolStatus(
                errorMessage = e.message
            )
        }
    }

    /**
     * 重置统计计数器
     */
    @JvmStatic
    fun resetStats() {
        // Only the counters kept here are zeroed; the executor's completed-task count is
        // unaffected.
        rejectedTaskCount.set(0)
        callerRunsCount.set(0)
        lastWarningTime.set(0)
        lastQueueWarningTime.set(0)
    }

    /**
     * 检查线程池是否已关闭
     */
    @JvmStatic
    fun isShutdown(): Boolean = boundedExecutor.isShutdown

    /**
     * 创建降级方案的 Transformer
     */
    private fun <T> createFallbackTransformer(): ObservableTransformer<T, T> {
        // Schedulers.io() is not bounded by this pool's limits; the empty doOnError does not
        // consume errors, which still reach the subscriber.
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { }
        }
    }

    /**
     * 应用统一的 RxJava 调度规则（有界线程池）
     * 1.把上游（上面的代码）放到线程池执行(可能是子线程)
     * 2.把下游（下面的代码）保持在主线程执行
     * 3.完成，释放
     */
    @JvmStatic
    fun <T> rxSchedulerHelper(): ObservableTransformer<T, T> {
        // The checks run when the transformer is created, not at subscription, so a transformer
        // built earlier keeps using the bounded scheduler after a shutdown. unsubscribeOn moves
        // disposal onto the pool as well.
        return try {
            // 检查线程池是否可用
            if (boundedExecutor.isShutdown) {
                // 线程池已关闭，使用默认调度器
                return createFallbackTransformer<T>()
            }

            // 检查队列使用率
            checkQueueStatus()

            // 使用有界线程池
            ObservableTransformer<T, T> { upstream ->
                upstream.subscribeOn(boundedIoScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(boundedIoScheduler)
                    .doOnError { }
            }
        } catch (e: Exception) {
            // 降级到默认调度器
            createFallbackTransformer<T>()
        }
    }

    /**
     * 优雅关闭线程池，最多等待 5 秒，超时后强制关闭
     */
    @JvmStatic
    fun shutdown() {
        // The executor is a lazy val and is never recreated, so after shutdown every later
        // rxSchedulerHelper call returns the Schedulers.io() transformer; calling this before any
        // use creates the pool only to shut it down.
        try {
            getThreadPoolStatus()

            boundedExecutor.shutdown()
            if (!boundedExecutor.awaitTermination(5, TimeUnit.SECONDS)) {
                boundedExecutor.shutdownNow()
            }
        } catch (e: InterruptedException) {
            // The interrupt flag is restored after the wait is cut short, so callers further up
            // can still see the interrupt.
            boundedExecutor.shutdownNow()
            Thread.currentThread().interrupt()
        } catch (e: Exception) {
            boundedExecutor.shutdownNow()
        }
    }

    /**
     * 命名线程工厂
     */
    private class NamedThreadFactory(private val poolName: String) : ThreadFactory {
        /**
         * Threads are named RxUtil-worker-0, RxUtil-worker-1 and so on, are forced to non-daemon
         * at normal priority, and join the thread group of whichever thread constructed the
         * factory.
         */
        private val threadNumber = AtomicLong(0)
        private val group = Thread.currentThread().threadGroup
        private val namePrefix = "$poolName-worker-"

        override fun newThread(r: Runnable): Thread {
            val thread = Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0)
            if (thread.isDaemon) {
                thread.isDaemon = false
            }
            if (thread.priority != Thread.NORM_PRIORITY) {
                thread.priority = Thread.NORM_PRIORITY
            }
            return thread
        }
    }
}
