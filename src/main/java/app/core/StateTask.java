package app.core;

import com.garrilix.common.R;
import com.garrilix.common.app.JlApp;

/**
 * Tells the user that the WeChat sign-in did not go through: kind 0 after the token request failed,
 * kind 1 when its answer had no body.
 */
public final class StateTask extends NamedRunnable {
    public final int kind;

    public StateTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        ToastUtil.showToast(0, JlApp.instance.getString(R.string.auth_failure));
    }
}
