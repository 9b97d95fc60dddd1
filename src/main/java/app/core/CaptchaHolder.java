package app.core;

import com.netease.nis.captcha.Captcha;

/**
 * 验证码相关公共工具
 * Captcha utility
 */
public abstract class CaptchaHolder {

    /**
     * 验证码实例
     */
    public static final Captcha captcha = Captcha.getInstance();
}
