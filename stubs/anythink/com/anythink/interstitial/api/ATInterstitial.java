// Stand-in for the AnyThink / TopOn SDK (com.anythink): not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATStandIn;
import com.anythink.core.api.AdError;

public final class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private ATAdInfo loaded;

    public ATInterstitial(Context context, String placementId) { this.placementId = placementId; }

    public void setAdListener(ATInterstitialListener listener) { this.listener = listener; }

    public void load() {
        ATStandIn.MAIN.post(() -> {
            if (listener == null) return;
            if (ATStandIn.fails(placementId)) {
                listener.onInterstitialAdLoadFail(new AdError("4001", "no fill"));
            } else {
                loaded = new ATAdInfo(ATStandIn.ECPM);
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(loaded); }

    public void show(Activity activity) {
        final ATAdInfo info = loaded;
        if (info == null || listener == null) return;
        loaded = null;
        ATStandIn.MAIN.post(() -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
            listener.onInterstitialAdVideoEnd(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
