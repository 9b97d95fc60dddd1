// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e) and GDTAction (com.qq.gdt.action): not served by any registry.
// Plain: it keeps the settings and the actions it was given.
package com.qq.gdt.action;

import android.content.Context;

public final class GDTAction {
    private static String userActionSetId;
    private static boolean anidEnable = true;
    private static boolean started;

    public static void setAnidEnable(boolean enable) {
        anidEnable = enable;
    }

    public static void init(Context context, String actionSetId, String appSecretKey, ChannelType channelType, String channelId) {
        userActionSetId = actionSetId;
    }

    public static void start() {
        started = userActionSetId != null && !userActionSetId.isEmpty();
    }

    public static boolean isStarted() {
        return started;
    }

    public static boolean isAnidEnable() {
        return anidEnable;
    }

    private GDTAction() {}
}
