// Stand-in for the Honor ads-identifier SDK (com.hihonor.ads.identifier), not served by any registry.
// Only the members the app calls. The identifier lives in the Honor ID service (package com.hihonor.id);
// without that service on the device the client reports it unavailable, as the SDK does.
package com.hihonor.ads.identifier;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;

public class AdvertisingIdClient {
    static final String SERVICE_PACKAGE = "com.hihonor.id";

    public static boolean isAdvertisingIdAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (!isAdvertisingIdAvailable(context)) {
            throw new IOException("Honor ID service not available");
        }
        throw new IOException("Honor ID service did not answer");
    }

    public static class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
