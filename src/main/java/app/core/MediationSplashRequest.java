/*
 * Thin subclass of MediationSplashRequestInfo that only forwards its four string arguments to the
 * parent constructor and adds no behaviour.
 */
package app.core;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;

public final class MediationSplashRequest extends MediationSplashRequestInfo {

    public MediationSplashRequest(java.lang.String str, java.lang.String str2, java.lang.String str3, java.lang.String str4) {
        super(str, str2, str3, str4);
    }
}
