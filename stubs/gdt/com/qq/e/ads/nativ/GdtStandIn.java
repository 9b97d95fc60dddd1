// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: a load answers through its listener (a placement id starting with "fail" gets no fill).
package com.qq.e.ads.nativ;

import android.os.Handler;
import android.os.Looper;

/** The stand-in's main-thread poster and fill rule. */
public final class GdtStandIn {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private GdtStandIn() {
    }

    public static boolean fills(String posId) {
        return posId != null && !posId.startsWith("fail");
    }
}
