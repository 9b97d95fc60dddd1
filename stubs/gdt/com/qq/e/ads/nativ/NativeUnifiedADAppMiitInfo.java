// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: the types and members the copied GroMore GDT adapter internals call (none of them loads an ad).
package com.qq.e.ads.nativ;

/** The compliance info of an app-download native ad. */
public class NativeUnifiedADAppMiitInfo {
    public String getAppName() { return "app"; }

    public String getAuthorName() { return "developer"; }

    public String getDescriptionUrl() { return ""; }

    public long getPackageSizeBytes() { return 0L; }

    public String getPermissionsUrl() { return ""; }

    public String getPrivacyAgreement() { return ""; }

    public String getVersionName() { return "1.0"; }
}
