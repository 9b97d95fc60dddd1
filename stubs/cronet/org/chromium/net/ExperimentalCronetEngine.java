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

        public Builder setStoragePath(String path) {
            return this;
        }

        public Builder enableHttpCache(int mode, long maxSize) {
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
