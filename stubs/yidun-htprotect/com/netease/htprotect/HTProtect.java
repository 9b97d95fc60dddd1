// Stand-in for NetEase YiDun HTProtect (mobile anti-cheat SDK, com.netease.htprotect), not served by any registry.
// Plain: init answers 200, a token request answers 200 with a token made on this device; touch/track/role calls are kept.
package com.netease.htprotect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.netease.htprotect.callback.GetTokenCallback;
import com.netease.htprotect.callback.HTPCallback;
import com.netease.htprotect.callback.NTCallback;
import com.netease.htprotect.result.AntiCheatResult;

import java.util.UUID;

public final class HTProtect {
    private static volatile String productId;
    private static volatile String roleId;
    private static volatile boolean touchRegistered;

    private HTProtect() {
    }

    public static void init(Context context, String product, HTPCallback callback, HTProtectConfig config) {
        productId = product;
        if (callback != null) {
            callback.onReceive(200, "init success");
        }
    }

    public static void setRoleInfo(String businessId, String role, String roleName, String roleAccount,
                                   String server, int level, String extra) {
        roleId = role;
    }

    public static void registerTouchEvent(int type, int mode) {
        touchRegistered = true;
    }

    public static void unregisterTouchEvent() {
        touchRegistered = false;
    }

    public static void track(View view, String desc) {
    }

    private static String newToken(String businessId) {
        return businessId + ":" + UUID.randomUUID();
    }

    public static void getTokenAsync(int timeoutMs, String businessId, GetTokenCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AntiCheatResult result = new AntiCheatResult();
            result.code = 200;
            result.token = newToken(businessId);
            callback.onResult(result);
        });
    }

    public static void getTokenAsync(int timeoutMs, String businessId, NTCallback.Token callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onResult(YiDunCode.SUCCESSED, newToken(businessId)));
    }
}
