/*
 * A Callable that checks the KsFullScreenVideoAd held by an ActivityCallback. It logs the check,
 * then returns 2 when the ad exists and is enabled, and 4 otherwise.
 */
package app.core;

import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.kwad.sdk.api.KsFullScreenVideoAd;

import java.util.concurrent.Callable;

public final class KsFullVideoReadyCheck implements Callable {
    public final ActivityCallback loader;

    public KsFullVideoReadyCheck(ActivityCallback activityCallback) {
        this.loader = activityCallback;
    }

    @Override
    public Object call() {
        ActivityCallback activityCallback = this.loader;
        MediationApiLog.i("TMe", "ks_KsFullVideoLoader isReadyStatus");
        KsFullScreenVideoAd ad = activityCallback.fullScreenVideoAd;
        // The null check runs first, so an ad that is not yet loaded yields 4 without isAdEnable
        // being called.
        return Integer.valueOf(ad != null && ad.isAdEnable() ? 2 : 4);
    }
}
