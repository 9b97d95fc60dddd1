package com.garrilix.common.http;

import kotlin.LazyThreadSafetyMode;

import app.core.LazyValue;

public final class HttpClientHolder {
    public static final HttpClientHolder INSTANCE = new HttpClientHolder();

    public static final LazyValue client = kotlin.ud87.ရ(
            LazyThreadSafetyMode.SYNCHRONIZED,
            HttpClientProvider$client$2.INSTANCE
    );
    public static final LazyValue jsonClient = kotlin.ud87.ရ(
            LazyThreadSafetyMode.SYNCHRONIZED,
            HttpClientProvider$jsonClient$2.INSTANCE
    );
}
