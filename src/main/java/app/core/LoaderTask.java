package app.core;

import com.common.withdraw.tixian.WithdrawBaseViewModel;
import com.common.withdraw.tixian.WithdrawInfoBean;
import com.garrilix.common.bean.WechatBean;

/**
 * The end of a WeChat sign-in, handed to the loader's listener on the main thread. Kind 0: success,
 * payload is the user's WechatBean. Kind 1: failure, payload is the message. A bind that succeeds for
 * a withdrawal (request code 0) marks the order's WeChat bound, and the withdrawal goes on.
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
        if (kind == 0 && loader.requestCode == 0 && loader.userCallback != null) {
            WithdrawInfoBean info = ((WithdrawBaseViewModel) loader.userCallback).withdrawInfo;
            if (info != null) {
                info.setBind_wx(true);
                EventDispatcher.getInstance().post(new ContinueEvent());
            }
        }
        AuthListener listener = loader.authListener;
        // Without a listener no sign-in waits, so no one else is told.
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
