/*
 * Holds two process-wide OkHttpClient instances. Each is built once, on first access, by its
 * factory object, and the synchronized lazy mode makes concurrent first reads share that one
 * instance.
 */
package com.garrilix.common.http;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import okhttp3.OkHttpClient;

public final class HttpClientHolder {
    public static final HttpClientHolder INSTANCE = new HttpClientHolder();

    public static final Lazy<OkHttpClient> client = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            DefaultClientFactory.INSTANCE
    );
    public static final Lazy<OkHttpClient> jsonClient = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            JsonClientFactory.INSTANCE
    );
}
