// Stand-in for the GroMore / Pangle (CSJ) SDK, com.bytedance.sdk.openadsdk: not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.bytedance.sdk.openadsdk.mediation.manager;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo;
import java.util.ArrayList;
import java.util.List;

/** GroMore's preload entry: it keeps the requests it was given. */
public final class MediationManager {
    private static final List<IMediationPreloadRequestInfo> preloaded = new ArrayList<>();

    public void preload(Activity activity, List<IMediationPreloadRequestInfo> requests, int parallelNum, int requestIntervalS) {
        synchronized (preloaded) {
            preloaded.addAll(requests);
        }
    }

    public static List<IMediationPreloadRequestInfo> preloadedRequests() {
        synchronized (preloaded) {
            return new ArrayList<>(preloaded);
        }
    }
}
