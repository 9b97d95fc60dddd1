// Stand-in for the AnyThink / TopOn SDK (com.anythink): not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATStandIn;
import com.anythink.core.api.AdError;

public final class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;
    private ATAdInfo loaded;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        ATStandIn.MAIN.post(() -> {
            if (ATStandIn.fails(placementId)) {
                listener.onNoAdError(new AdError("4001", "no fill"));
            } else {
                loaded = new ATAdInfo(ATStandIn.ECPM);
                listener.onAdLoaded(false);
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(loaded); }

    public void show(Activity activity, ViewGroup container) {
        final ATAdInfo info = loaded;
        if (info == null) return;
        loaded = null;
        ATStandIn.MAIN.post(() -> {
            listener.onAdShow(info);
            listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        });
    }
}
