package app.core;

import android.text.TextUtils;

import com.common.withdraw.tixian.WithdrawBaseViewModel;
import com.garrilix.common.bean.WechatBean;
import com.google.gson.Gson;
import com.prilarix.sdk.http.RetrofitApiManager;

import org.json.JSONObject;

/**
 * A WeChat answer on the main thread. Mode 0, the access token: the user's profile is asked for
 * next. Mode 1, the profile: it is bound to the account on the server (Users/bindwx), whose answer
 * WechatLoginCallback3 takes. code is 0 for an HTTP success, else the HTTP status.
 */
public final class ResponseTask extends NamedRunnable {
    public final WithdrawCallback callback;
    public final String content;
    public final int code;
    public final int mode;

    public ResponseTask(WithdrawCallback callback, String content, int code, int mode) {
        this.callback = callback;
        this.content = content;
        this.code = code;
        this.mode = mode;
    }

    @Override
    public final void run() {
        WeChatUserInfoLoader host = callback.host;
        if (mode == 0) {
            JSONObject json = parse(content);
            String token = json.optString("access_token");
            String openId = json.optString("openid");
            if (code == 0 && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(openId)) {
                WeChatUserInfoLoader.fetchUserInfo(host, openId, token, callback.requestCode);
            } else if (host.userCallback != null) {
                MainThreadPoster.post(new WithdrawBindTask((WithdrawBaseViewModel) host.userCallback, 0));
            } else if (!WeChatUserInfoLoader.isHostFinishing(host)) {
                WeChatUserInfoLoader.postToMainThread(host, json.optString("errmsg"));
            }
            return;
        }
        WechatBean bean = code == 0 ? parseBean(content) : null;
        if (bean == null || TextUtils.isEmpty(bean.getOpenid())) {
            if (!WeChatUserInfoLoader.isHostFinishing(host)) {
                WeChatUserInfoLoader.postToMainThread(host, parse(content).optString("errmsg"));
            }
            return;
        }
        WechatUserInfo params = new WechatUserInfo(UserManager.getInstance().getUid(), bean.getUnionid(), bean.getOpenid(),
                bean.getNickname(), bean.getHeadimgurl(), String.valueOf(bean.getSex()), bean.getProvince(), bean.getCity());
        AuthResultCallback result = new AuthResultCallback(new WechatLoginCallback3(host, callback.requestCode, callback.startTime, bean));
        AdApiService service = RetrofitApiManager.getInstance().getApiService(AdApiService.class);
        ((AdRequestManager) result.primary).sendRequest(params, new ApiRequestRouter(service, 7), false, result);
    }

    private static JSONObject parse(String content) {
        try {
            return new JSONObject(content);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static WechatBean parseBean(String content) {
        try {
            return new Gson().fromJson(content, WechatBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
