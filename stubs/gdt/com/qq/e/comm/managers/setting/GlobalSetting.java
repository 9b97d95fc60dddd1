// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e) and GDTAction (com.qq.gdt.action): not served by any registry.
// Plain: it keeps the settings and the actions it was given.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public final class GlobalSetting {
    private static final Map<String, Object> convOptimizeInfo = new HashMap<>();
    private static final Map<String, Boolean> agreeReadPrivacyInfo = new HashMap<>();
    private static boolean enableCollectAppInstallStatus = true;

    public static void setConvOptimizeInfo(Map<String, ?> info) {
        if (info != null) convOptimizeInfo.putAll(info);
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        enableCollectAppInstallStatus = enable;
    }

    public static boolean isEnableCollectAppInstallStatus() {
        return enableCollectAppInstallStatus;
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        if (info != null) agreeReadPrivacyInfo.putAll(info);
    }

    public static Map<String, Boolean> getAgreeReadPrivacyInfo() {
        return new HashMap<>(agreeReadPrivacyInfo);
    }

    private GlobalSetting() {}
}
