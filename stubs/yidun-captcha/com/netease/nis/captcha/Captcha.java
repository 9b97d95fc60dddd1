// Stand-in for NetEase YiDun captcha (com.netease.nis.captcha), not served by any registry.
// Plain: validate() shows nothing and answers the listener as a passed check, with a validate token made here.
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class Captcha {
    public enum CloseType {
        VERIFY_SUCCESS_CLOSE,
        USER_CLOSE,
        TIP_CLOSE
    }

    private static final Captcha INSTANCE = new Captcha();
    private CaptchaConfiguration configuration;

    private Captcha() {
    }

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public void init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
    }

    public void validate() {
        final CaptchaConfiguration config = configuration;
        if (config == null || config.listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            CaptchaListener listener = config.listener;
            listener.onCaptchaShow();
            listener.onValidate("true", config.captchaId + ":" + UUID.randomUUID(), "", "", "");
            listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE);
        });
    }

    public void destroy() {
        configuration = null;
    }
}
