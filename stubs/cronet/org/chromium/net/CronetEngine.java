// Stand-in for Cronet (org.chromium.net), not served by any registry: requests are handed on to OkHttp.
package org.chromium.net;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public abstract class CronetEngine {
    final OkHttpClient client;
    final String userAgent;

    CronetEngine(Builder builder) {
        this.client = new OkHttpClient.Builder()
                .followRedirects(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        this.userAgent = builder.userAgent;
    }

    public UrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback, Executor executor) {
        return new UrlRequest.Builder(this, url, callback, executor);
    }

    public void shutdown() {
        client.dispatcher().cancelAll();
        client.connectionPool().evictAll();
    }

    public static class Builder {
        public static final int HTTP_CACHE_DISK = 3;
        final Context context;
        String userAgent;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder enableQuic(boolean value) {
            return this;
        }

        public Builder enableHttp2(boolean value) {
            return this;
        }

        public Builder enableBrotli(boolean value) {
            return this;
        }

        public Builder addQuicHint(String host, int port, int alternatePort) {
            return this;
        }

        public CronetEngine build() {
            return new ExperimentalCronetEngine(this);
        }
    }
}
