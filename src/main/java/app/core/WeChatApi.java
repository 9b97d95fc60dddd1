package app.core;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * The app's one WeChat API handle for sharing (WeChatShare registers it with the app id).
 */
public final class WeChatApi {
    public static WeChatApi instance;
    public IWXAPI api;
}
