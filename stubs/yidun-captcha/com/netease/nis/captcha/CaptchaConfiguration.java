// Stand-in for NetEase YiDun captcha's configuration and its builder.
package com.netease.nis.captcha;

import android.content.Context;

public final class CaptchaConfiguration {
    final String captchaId;
    final CaptchaListener listener;
    final long timeout;

    private CaptchaConfiguration(Builder builder) {
        this.captchaId = builder.captchaId;
        this.listener = builder.listener;
        this.timeout = builder.timeout;
    }

    public static final class Builder {
        private String captchaId;
        private CaptchaListener listener;
        private long timeout;

        public Builder captchaId(String captchaId) {
            this.captchaId = captchaId;
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(this);
        }
    }
}
