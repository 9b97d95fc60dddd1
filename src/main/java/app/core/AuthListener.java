package app.core;

import com.garrilix.common.bean.WechatBean;

/** The end of a WeChat sign-in: the user's WeChat profile, or why it failed. */
public interface AuthListener {
    void onLoginSuccess(WechatBean wechatInfo);

    void onLoginError(String error);
}
