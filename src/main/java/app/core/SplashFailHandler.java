/*
 * Handles the splash status callbacks for a HomeSplashViewModel. A failure first bumps the model's
 * attempt counter. It then acts by error code: it exits or finishes all activities, clears the
 * user and restarts the splash, or retries the splash until the counter reaches three. Progress
 * sets the result LiveData to true and starts a risk check.
 */
package app.core;

import android.os.Handler;
import android.text.TextUtils;

import com.gm.home.viewmodel.HomeSplashViewModel;
import com.garrilix.common.bean.AppConfigBean;
import com.daltalin.gm.viewmodel.manager.InitialYiDunRiskReporter;

public final class SplashFailHandler implements StatusCallback {

    public final HomeSplashViewModel model;

    public SplashFailHandler(HomeSplashViewModel model) {
        this.model = model;
    }

    @Override
    public void onFail(int code, String message) {
        HomeSplashViewModel model = this.model;
        String tag = model.tag;
        // The counter rises before the switch, so the default branch counts this failure: starting
        // from 0, failures one and two give i of 1 and 2 and retry, and the third gives 3 and
        // finishes all activities.
        int i = model.state + 1;
        model.state = i;
        switch (code) {
            // With a message, it is shown and every activity is finished one second later; without one,
            // the process exits.
            case 11005:
                model.adLoaded = true;
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showMultilineToast(message);
                    Handler handler = model.handler;
                    // With no handler, the toast still shows but nothing is scheduled, and the
                    // method returns without exiting.
                    if (handler != null) handler.postDelayed(new ContentTableLoader(2), 1000L);
                    return;
                }
                Object[] args = new Object[0];
                Handler toastHandler = ToastUtil.mainHandler;
                if (toastHandler != null) {
                    toastHandler.post(new DelegatingRunnable(1, "您已成功注销账号，感谢您的使用！", args));
                }
                model.dialogLiveData.setValue(Boolean.TRUE);
                System.exit(0);
                // The throw ends the case without falling into 11006, and it is reached only if
                // System.exit returns.
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            case 11006:
            case 11007:
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showMultilineToast(message);
                }
                AppSessionManager.finishAllActivity();
                return;
            // Unlike the default branch, this restart ignores the attempt counter.
            case 11003:
                UserManager.getInstance().clearUser();
                model.startSplash();
                return;
            default:
                if (i < 3) {
                    model.startSplash();
                    return;
                } else {
                    AppSessionManager.finishAllActivity();
                    return;
                }
        }
    }

    @Override
    public void onProgress(int progress, String msg) {
        HomeSplashViewModel model = this.model;
        String tag = model.tag;
        AppConfigBean appConfig = AppConfigLoader.appConfig;
        if (appConfig != null) {
            AppConfigBean.UserDataBean userData = appConfig.getUserData();
            if (userData != null) {
                userData.getUid();
            }
        }
        // LiveData.setValue must run on the main thread, so this callback has to arrive there.
        model.resultLiveData.setValue(Boolean.TRUE);
        InitialYiDunRiskReporter.checkRisk(true);
    }
}
