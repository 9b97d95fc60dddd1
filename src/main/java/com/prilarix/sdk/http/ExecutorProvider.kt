/*
 * Builds a new thread pool on every invocation, with 5 core threads, at most 20 threads and a
 * queue of 60 tasks, and lets even core threads end after 60 idle seconds; threads beyond the
 * fifth start only once the queue is full.
 */
package com.prilarix.sdk.http

import app.core.NamedThreadFactory2
import app.core.ThreadPoolRejectionHandler
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal val executorProvider = {
        val executor = ThreadPoolExecutor(5, 20, 60L, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>(60),
                NamedThreadFactory2(2), ThreadPoolRejectionHandler())
        executor.allowCoreThreadTimeOut(true)
        executor
}
