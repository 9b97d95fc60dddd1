/*
 * Runs posted tasks one at a time on whichever caller finds the queue idle. That caller drains
 * until the queue is empty, while other posters only enqueue. postWithBefore closes the queue so
 * later posts are refused, but its final task still runs after the tasks already queued.
 */
package app.core

import java.util.ArrayDeque

/**
 * 串行任务队列：由首个投递线程依次执行队列中的任务，任务异常被忽略。
 */
internal class SerialTaskQueue {
    val lock = Any()
    val queue = ArrayDeque<() -> Unit>()
    var running = false
    var closed = false
    var drainThread: Thread? = null

    /** 投递任务；队列已关闭时返回 false。 */
    fun post(action: () -> Unit): Boolean {
        val shouldDrain: Boolean
        synchronized(lock) {
            if (closed) return false
            queue.addLast(action)
            // Only the poster that flips running from false drains. A task that posts from inside
            // drain just enqueues, so the new task runs after the current one instead of
            // recursing.
            shouldDrain = !running
            if (shouldDrain) {
                running = true
                drainThread = Thread.currentThread()
            }
        }
        if (shouldDrain) drain()
        return true
    }

    /** 关闭队列：先执行 beforeDispatch，再投递最后一个任务，之后的投递都会被拒绝。 */
    fun postWithBefore(beforeDispatch: () -> Unit, action: () -> Unit) {
        synchronized(lock) {
            if (closed) return
            // closed is set before beforeDispatch runs, so posts made from beforeDispatch or from
            // other threads are refused.
            closed = true
        }
        try {
            beforeDispatch()
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
        // If another thread is already draining, the action is left for it; otherwise this caller
        // drains.
        val inline = synchronized(lock) {
            queue.addLast(action)
            if (running) false else {
                running = true
                drainThread = Thread.currentThread()
                true
            }
        }
        if (inline) drain()
    }

    fun drain() {
        while (true) {
            val next = synchronized(lock) {
                // Clearing running inside the lock when the queue is empty means a concurrent post
                // either sees running true, and its task is polled here, or sees false and drains
                // the task itself.
                queue.pollFirst() ?: run {
                    running = false
                    drainThread = null
                    return
                }
            }
            try {
                next()
            } catch (e: RuntimeException) {
            } catch (e: LinkageError) {
            }
        }
    }
}
