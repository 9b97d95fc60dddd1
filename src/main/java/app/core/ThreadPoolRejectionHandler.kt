/*
 * Decides what happens to tasks that a ThreadPoolExecutor rejects, counting each outcome in
 * RxUtil. A task rejected after shutdown, or rejected on the main thread, fails with
 * RejectedExecutionException. Any other rejected task runs on the rejecting caller's thread.
 * Status reports are throttled through a timestamp shared in RxUtil.
 */
package app.core

import android.os.Looper
import com.prilarix.sdk.http.RxUtil
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor

class ThreadPoolRejectionHandler : RejectedExecutionHandler {
    private fun reportThreadPoolStatus() {
        try {
            val currentTime = System.currentTimeMillis()
            val lastTime = RxUtil.lastWarningTime.get()
            // 限制为5秒内最多报告一次
            if (currentTime - lastTime > 5000) {
                // compareAndSet lets only one of several threads that pass the time check send the
                // report. For example, with the last report at 10000, a call at 14000 skips and
                // one at 15001 reports.
                if (RxUtil.lastWarningTime.compareAndSet(lastTime, currentTime)) {
                    RxUtil.getThreadPoolStatus()
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun rejectedExecution(r: Runnable, executor: ThreadPoolExecutor) {
        try {
            if (executor.isShutdown) {
                RxUtil.rejectedTaskCount.incrementAndGet()
                throw RejectedExecutionException("线程池已关闭")
            }

            // 检查是否在主线程
            val isMainThread = android.os.Looper.myLooper() == android.os.Looper.getMainLooper()
            // Throws here instead of running the task, so this handler never runs a task on the
            // main thread.
            if (isMainThread) {
                RxUtil.rejectedTaskCount.incrementAndGet()
                reportThreadPoolStatus()
                throw RejectedExecutionException("线程池队列已满")
            }

            RxUtil.callerRunsCount.incrementAndGet()
            val currentThread = java.lang.Thread.currentThread().name

            // 报告线程池状态
            reportThreadPoolStatus()
            // Exceptions thrown by the task itself are swallowed so the submitting thread carries
            // on.
            try {
                r.run()
            } catch (e: java.lang.Exception) {
                e.message
            }
        } catch (e: java.util.concurrent.RejectedExecutionException) {
            throw e
        } catch (e: java.lang.Exception) {
            e.message
        }
    }
}
