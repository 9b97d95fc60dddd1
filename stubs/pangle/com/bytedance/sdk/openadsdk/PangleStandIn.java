// Stand-in for the GroMore / Pangle (CSJ) SDK, com.bytedance.sdk.openadsdk: not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Outcome of a load, from the code id: one starting with "fail" fails (code 20001), one starting
 * with "timeout" never answers, one starting with "noreward" closes without the reward. Callbacks
 * are posted to the main thread, as the SDK delivers them.
 */
final class PangleStandIn {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    static boolean fails(AdSlot slot) {
        return slot != null && slot.getCodeId() != null && slot.getCodeId().startsWith("fail");
    }

    static boolean timesOut(AdSlot slot) {
        return slot != null && slot.getCodeId() != null && slot.getCodeId().startsWith("timeout");
    }

    static boolean noReward(AdSlot slot) {
        return slot != null && slot.getCodeId() != null && slot.getCodeId().startsWith("noreward");
    }

    private PangleStandIn() {}
}
