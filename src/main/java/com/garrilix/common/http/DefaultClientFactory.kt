/*
 * Builds a new OkHttpClient on each call, with 30-second connect, read and write timeouts and a
 * pool keeping up to 5 idle connections for 5 minutes.
 */
package com.garrilix.common.http

import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

internal object DefaultClientFactory : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        val dispatcher = Dispatcher().apply {
            // At most 20 requests run at once overall and 5 per host; further calls wait in the
            // dispatcher's queue.
            maxRequests = 20
            maxRequestsPerHost = 5
        }
        val pool = ConnectionPool(5, 5, TimeUnit.MINUTES)
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .connectionPool(pool)
            .dispatcher(dispatcher)
            .build()
    }
}
