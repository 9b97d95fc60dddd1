/*
 * Forwards a license result from the PrilaRixBridge SDK to JlApp.handleLicenseResult, swapping the
 * argument order to message first and success second.
 */
package app.core;

import com.garrilix.common.app.JlApp;
import com.prilarix.sdk.core.PrilaRixBridge;

public final class LicenseResultListener implements PrilaRixBridge.LicenseCallback {
    public final JlApp app;

    public LicenseResultListener(JlApp app) {
        this.app = app;
    }

    @Override
    public final void onLicenseResult(boolean success, String message) {
        boolean flag = JlApp.licenseInitialized;
        app.handleLicenseResult(message, success);
    }
}
