/*
 * Login callback for a view model. On success it marks "is_login" true in KvStore, copies the
 * nickname and avatar URL into the app config's user data, flags it as WeChat-bound and publishes
 * the WechatBean. On error it publishes the error string through the same view-model state.
 */
package app.core;

import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.bean.WechatBean;
import com.daltalin.gm.viewmodel.GameViewModel;

public final class WechatLoginCallback2 implements AuthListener {
    public final GameViewModel viewModel;

    public WechatLoginCallback2(GameViewModel gameViewModel) {
        viewModel = gameViewModel;
    }

    @Override
    public final void onLoginSuccess(WechatBean wechatInfo) {
        KvStore.putBoolean("is_login", true);
        // The user data is fetched again before each setter and each update is skipped when it is
        // null. A null wechatInfo sets the name and picture to null.
        AppConfigBean.UserDataBean user = AppConfigLoader.appConfig.getUserData();
        if (user != null) {
            user.setUname(wechatInfo != null ? wechatInfo.getNickname() : null);
        }
        user = AppConfigLoader.appConfig.getUserData();
        if (user != null) {
            user.setPic(wechatInfo != null ? wechatInfo.getHeadimgurl() : null);
        }
        user = AppConfigLoader.appConfig.getUserData();
        if (user != null) {
            user.setBind_wx(true);
        }
        // Success and error both set this state, with a WechatBean or a String, so observers must
        // check the value's type.
        viewModel.getRewardVideoState().setValue(wechatInfo);
    }

    @Override
    public final void onLoginError(String error) {
        viewModel.getRewardVideoState().setValue(error);
    }
}
