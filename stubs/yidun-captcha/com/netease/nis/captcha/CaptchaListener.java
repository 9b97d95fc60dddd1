// Stand-in for NetEase YiDun captcha's listener.
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onCaptchaShow();

    void onValidate(String result, String validate, String msg, String captchaType, String errorValidate);

    void onClose(Captcha.CloseType closeType);

    void onError(int code, String msg);
}
