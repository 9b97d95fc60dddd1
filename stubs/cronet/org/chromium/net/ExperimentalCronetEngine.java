// Stand-in for Cronet's ExperimentalCronetEngine: the QUIC/HTTP2/cache options are taken and OkHttp does the work.
package org.chromium.net;

import android.content.Context;

public class ExperimentalCronetEngine extends CronetEngine {
    ExperimentalCronetEngine(CronetEngine.Builder builder) {
        super(builder);
    }

    public static class Builder extends CronetEngine.Builder {
        public Builder(Context context) {
            super(context);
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

        public Builder setStoragePath(String path) {
            return this;
        }

        public Builder enableHttpCache(int mode, long maxSize) {
            return this;
        }

        @Override
        public Builder setUserAgent(String userAgent) {
            super.setUserAgent(userAgent);
            return this;
        }

        public Builder addQuicHint(String host, int port, int alternatePort) {
            return this;
        }

        public Builder setExperimentalOptions(String options) {
            return this;
        }

        @Override
        public ExperimentalCronetEngine build() {
            return new ExperimentalCronetEngine(this);
        }
    }
}
