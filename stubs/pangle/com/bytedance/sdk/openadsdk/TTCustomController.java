// Stand-in for the GroMore / Pangle (CSJ) SDK, com.bytedance.sdk.openadsdk: not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import java.util.Map;

/** Privacy switches the app hands to the SDK; the SDK only reads them. */
public abstract class TTCustomController {
    public boolean isCanUseLocation() { return true; }

    public LocationProvider getTTLocation() { return null; }

    public boolean isCanUsePhoneState() { return true; }

    public String getDevImei() { return null; }

    public boolean isCanUseWifiState() { return true; }

    public String getMacAddress() { return null; }

    public boolean isCanUseWriteExternal() { return true; }

    public String getAndroidId() { return null; }

    public boolean isCanUseAndroidId() { return true; }

    public String getDevOaid() { return null; }

    public boolean alist() { return true; }

    public Map<String, Object> userPrivacyConfig() { return null; }

    public boolean isCanUsePermissionRecordAudio() { return true; }

    public IMediationPrivacyConfig getMediationPrivacyConfig() { return null; }
}
