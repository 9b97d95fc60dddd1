package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.garrilix.common.http.HttpClientHolder;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class WeChatUserInfoLoader {
    public int requestCode;
    public AuthListener authListener;
    public IWXAPI wxApi;
    public BaseModel userCallback;
    public Context context;

    /** Requests the WeChat user profile for the given open id and access token. */
    public static void fetchUserInfo(WeChatUserInfoLoader loader, String openId, String accessToken, int type) {
        // This is a monotonic start time, handed to the callback together with type.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        OkHttpClient client = HttpClientHolder.jsonClient.getValue();
        String query = "?lang=zh_CN&access_token=" + accessToken + "&openid=" + openId;
        // WeChat's API host, unless the setting app.wechat.apiHost names another (a stand-in).
        String host = System.getProperty("app.wechat.apiHost", "https://api.weixin.qq.com/");
        client.newCall(new Request.Builder().url(host + "sns/userinfo" + query).get().build())
                .enqueue(new WithdrawCallback(loader, type, elapsedRealtime, 1));
    }

    /**
     * A null context counts as finishing, and a context that is not an Activity fails the cast.
     */
    public static boolean isHostFinishing(WeChatUserInfoLoader loader) {
        Context context = loader.context;
        return context == null || ((Activity) context).isFinishing() || ((Activity) loader.context).isDestroyed();
    }

    /**
     * Wraps the message in a LoaderTask and posts it to the main thread.
     */
    public static void postToMainThread(WeChatUserInfoLoader loader, String message) {
        MainThreadPoster.post(new LoaderTask(loader, message, 1));
    }
}
