/*
 * Creates single-thread executors with NamedThreadFactory3(11) and low-priority daemon threads for
 * HttpDns refresh work; each invoke or createExecutor call returns a new executor.
 */
package com.prilarix.sdk.http

import app.core.NamedThreadFactory3
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object Holder : () -> ExecutorService {

    override fun invoke(): ExecutorService = createExecutor()

    @JvmStatic
    fun createExecutor(): ExecutorService {
        return Executors.newSingleThreadExecutor(NamedThreadFactory3(11))
    }

    @JvmStatic
    fun newRefreshThread(r: Runnable): Thread {
        return Thread(r, "JlNet-HttpDns-Refresh").apply {
            isDaemon = true
            priority = Thread.NORM_PRIORITY - 1
        }
    }

}
