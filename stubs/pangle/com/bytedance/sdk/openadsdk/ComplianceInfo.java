// Stand-in for the GroMore / Pangle (CSJ) SDK, com.bytedance.sdk.openadsdk: not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

public final class ComplianceInfo {
    public String getAppName() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getDeveloperName() {
        return "";
    }

    public Map<String, String> getPermissionsMap() {
        return new HashMap<>();
    }

    public String getPrivacyUrl() {
        return "";
    }
}
