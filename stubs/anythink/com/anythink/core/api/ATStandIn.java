// Stand-in for the AnyThink / TopOn SDK (com.anythink): not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

/** A placement id starting with "fail" gets no fill; the others load at eCPM 1.5 (yuan). */
public final class ATStandIn {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static final double ECPM = 1.5;

    public static boolean fails(String placementId) {
        return placementId == null || placementId.isEmpty() || placementId.startsWith("fail");
    }

    private ATStandIn() {}
}
