// Stand-in for the GroMore / Pangle (CSJ) SDK, com.bytedance.sdk.openadsdk: not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationManager;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;
    private static volatile boolean ready;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Starts after init: success unless no app id was configured. */
    public static void start(final Callback callback) {
        final TTAdConfig c = config;
        PangleStandIn.MAIN.post(() -> {
            if (c == null || c.getAppId() == null || c.getAppId().isEmpty()) {
                callback.fail(4000, "app id is empty");
            } else {
                ready = true;
                callback.success();
            }
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public static MediationManager getMediationManager() {
        return new MediationManager();
    }

    private TTAdSdk() {}
}
