/*
 * Passes a license check result to JlApp, substituting a stored fallback message for failures that
 * arrive without a usable message.
 */
package app.core;

import android.text.TextUtils;

import com.garrilix.common.app.JlApp;
import com.prilarix.sdk.core.PrilaRixBridge;

public final class LicenseResultHandler implements PrilaRixBridge.LicenseCallback {
    public final JlApp app;
    public final String fallbackMessage;

    public LicenseResultHandler(JlApp app, String str) {
        this.app = app;
        this.fallbackMessage = str;
    }

    @Override
    public void onLicenseResult(boolean z, String str) {
        String str2 = str;
        // A success keeps its message as is. A failure with an empty message or
        // MANUAL_RETRY_NOT_AVAILABLE gets the fallback instead.
        if (!z && (TextUtils.isEmpty(str2) || "MANUAL_RETRY_NOT_AVAILABLE".equals(str2))) {
            str2 = this.fallbackMessage;
        }
        JlApp.handleLicenseResult(z, str2, false, this.app.licenseState);
    }
}
