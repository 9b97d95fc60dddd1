// Stand-in for the AnyThink / TopOn SDK (com.anythink): not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.anythink.core.api;

import android.content.Context;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class ATSDK {
    private static String appId;
    private static int personalizedAdStatus;
    private static final Set<String> denied = new HashSet<>();
    private static boolean started;

    public static String getSDKVersionName() { return "6.0.0-standin"; }

    public static void setPersonalizedAdStatus(int status) { personalizedAdStatus = status; }

    public static int getPersonalizedAdStatus() { return personalizedAdStatus; }

    public static void deniedUploadDeviceInfo(String... keys) { denied.addAll(Arrays.asList(keys)); }

    public static Set<String> getDeniedUploadDeviceInfo() { return new HashSet<>(denied); }

    public static void init(Context context, String id, String key) { appId = id; }

    public static void start() { started = appId != null; }

    public static boolean isStarted() { return started; }

    private ATSDK() {}
}
