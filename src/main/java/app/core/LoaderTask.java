package app.core;

import com.garrilix.common.bean.WechatBean;

/**
 * The end of a WeChat sign-in, handed to the loader's listener on the main thread. Kind 0: success,
 * payload is the user's WechatBean. Kind 1: failure, payload is the message.
 */
public final class LoaderTask extends NamedRunnable {
    public final WeChatUserInfoLoader loader;
    public final Object payload;
    public final int kind;

    public LoaderTask(WeChatUserInfoLoader loader, Object payload, int kind) {
        this.loader = loader;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AuthListener listener = loader.authListener;
        // Without a listener nobody waits for the sign-in, so nothing is told.
        if (listener == null) {
            return;
        }
        if (kind == 0) {
            listener.onLoginSuccess((WechatBean) payload);
        } else {
            listener.onLoginError((String) payload);
        }
    }
}
