/*
 * Derives a client from HttpClientHolder's client through newBuilder, so it shares that client's
 * pool and dispatcher, and adds a JsonInterceptor.
 */
package com.garrilix.common.http

import okhttp3.OkHttpClient
import app.core.JsonInterceptor

internal object JsonClientFactory : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        return HttpClientHolder.client.value
            .newBuilder()
            .addInterceptor(JsonInterceptor())
            .build()
    }
}
