/*
 * Builds a new OkHttpClient on every invocation, with 3-second connect and read timeouts and host
 * names resolved through ChannelDns.
 */
package com.prilarix.sdk.http

import app.core.ChannelDns
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

internal val httpClientProvider = {
        val builder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        builder.connectTimeout(3L, unit).readTimeout(3L, unit).dns(ChannelDns()).build()
}
