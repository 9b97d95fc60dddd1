// Stand-in for Umeng's UMConfigure (com.umeng.commonsdk): keeps the consent and init settings the app
// hands it; nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static volatile boolean policyGranted;
    public static volatile boolean logEnabled;
    public static volatile boolean preInited;
    public static volatile boolean inited;
    public static volatile String appKey;
    public static volatile String channel;

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        preInited = true;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        inited = true;
    }
}
