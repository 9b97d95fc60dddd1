/*
 * Shares a web link to a chat through the WeChat OpenSDK. The static initializer picks one share
 * text and registers the shared WeChatApi client with the application and the configured app id.
 * shareToWeChat checks the installed client, builds a web-page message with a square JPEG
 * thumbnail made from the app icon, sends it and reports the send result.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.garrilix.common.app.JlApp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zz.auto_config.R;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享助手。
 */
public final class WeChatShare {
    public static final WeChatShare INSTANCE;
    public static String shareText;

    static {
        // randomInt(9) has to stay below 9 to index this nine-entry array; the first two entries
        // hold the same text.
        String[] strArr = {"据说通关的都能达到爱因斯坦的IQ！", "据说通关的都能达到爱因斯坦的IQ！", "玩别的游戏玩到天亮，玩这款游戏玩到天黑！", "你可能从来没见过这样的益智游戏！", "玩了无数的消除游戏，就是为了这一款做准备！", "震惊！听说玩这个游戏的人，都被难哭了！", "震惊！90%的人都在用它提高思维能力，做脑力锻炼！", "操作太简单了，又通关了，你也快来试一试！", "全国只有1%的玩家才能通关，你也来试试"};
        shareText = "";
        INSTANCE = new WeChatShare();
        // The text is chosen once during class initialization, and nothing in this class changes
        // it afterwards.
        shareText = strArr[MiscUtils.randomInt(9)];
        // JlApp.instance must already be set when this class is first used, because it is passed
        // as the context for the client.
        JlApp appThis = JlApp.instance;
        if (WeChatApi.instance == null) WeChatApi.instance = new WeChatApi();
        IWXAPI iwxapi = WeChatApi.instance.api;
        // Any client already held is unregistered before a new one replaces it.
        if (iwxapi != null) iwxapi.unregisterApp();
        WeChatApi weChatApiInstance = WeChatApi.instance;
        weChatApiInstance.getClass();
        // The third argument asks the SDK to check the app signature; the new client is then
        // registered under the same app id.
        weChatApiInstance.api = WXAPIFactory.createWXAPI(appThis, AppConfig.appId, true);
        weChatApiInstance.api.registerApp(AppConfig.appId);
    }

    public static void shareToWeChat() {
        // The is_share flag is stored before any check, so it is set even when the chat app is
        // missing or too old and nothing is sent.
        KvStore.putBoolean("is_share", true);
        WeChatApi weChatApiInstance = WeChatApi.instance;
        if (!weChatApiInstance.api.isWXAppInstalled()) {
            ToastUtil.showToast(0, "你还没有安装微信");
            return;
        }
        // The installed client's supported API level is compared with a fixed threshold, and a
        // toast is shown instead of sending when the level is lower.
        if (weChatApiInstance.api.getWXAppSupportAPI() < 654314752) {
            ToastUtil.showToast(0, "手机上微信版本不支持分享功能");
            return;
        }
        String str = shareText;
        String wx_share_out_link = AppConfigLoader.appConfig.getWx_share_out_link();
        Resources resources = JlApp.instance.getResources();
        int i = R.mipmap.auto_app_icon;
        Bitmap bitmapDecodeResource = BitmapFactory.decodeResource(resources, i);
        WeChatApi weChatApiInstance2 = WeChatApi.instance;
        weChatApiInstance2.getClass();
        WXWebpageObject wXWebpageObject = new WXWebpageObject();
        wXWebpageObject.webpageUrl = wx_share_out_link;
        // The icon is scaled to 150x150, and the decoded bitmap is recycled right away because
        // only the scaled copy is used afterwards.
        Bitmap bitmapCreateScaledBitmap = Bitmap.createScaledBitmap(bitmapDecodeResource, 150, 150, true);
        bitmapDecodeResource.recycle();
        WXMediaMessage wXMediaMessage = new WXMediaMessage(wXWebpageObject);
        wXMediaMessage.title = "好玩到停不下来的游戏";
        if (str != null) wXMediaMessage.description = str;
        if (bitmapCreateScaledBitmap != null) {
            // The smaller side is used for both dimensions to crop a square from the top-left
            // corner; at 150x150 the crop covers the whole bitmap.
            int height = bitmapCreateScaledBitmap.getHeight();
            int width = bitmapCreateScaledBitmap.getWidth();
            if (width > height) {
                width = height;
            } else {
                height = width;
            }
            // RGB_565 has no alpha channel, so transparent areas of the icon become opaque in the
            // thumbnail.
            Bitmap bitmapCreateBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            new Canvas(bitmapCreateBitmap).drawBitmap(bitmapCreateScaledBitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), (Paint) null);
            bitmapCreateScaledBitmap.recycle();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The square is compressed to JPEG bytes at quality 100 for thumbData, and each
            // intermediate bitmap is recycled after its pixels are copied.
            bitmapCreateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            bitmapCreateBitmap.recycle();
            wXMediaMessage.thumbData = byteArrayOutputStream.toByteArray();
            // Closing a ByteArrayOutputStream has no effect, so the empty catch discards nothing.
            try {
                byteArrayOutputStream.close();
            } catch (Exception e) {
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds becomes the request's transaction id, which is the
        // value the SDK uses to tie a response back to this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wXMediaMessage;
        // Scene 0 is the SDK's chat-session scene, which is different from timeline or favourites.
        req.scene = 0;
        // sendReq returns whether the request was handed to the client, not whether the user
        // completed the share, and that boolean is reported with state 3.
        PerformanceReporter.reportState(3, weChatApiInstance2.api.sendReq(req));
    }
}
