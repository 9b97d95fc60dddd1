// Stand-in for the GroMore / Pangle (CSJ) SDK, com.bytedance.sdk.openadsdk: not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.bytedance.sdk.openadsdk.mediation.manager;

import com.bytedance.sdk.openadsdk.AdSlot;

/** What GroMore says of a loaded ad: ready until shown; the eCPM ("100.0" cents) once loaded. */
public class MediationBaseManager {
    private final MediationAdEcpmInfo ecpm;
    private boolean shown;

    public MediationBaseManager(AdSlot slot) {
        this.ecpm = new MediationAdEcpmInfo(slot == null ? "" : slot.getCodeId(), "100.0");
    }

    public void markShown() { shown = true; }

    public boolean isReady() { return !shown; }

    public MediationAdEcpmInfo getBestEcpm() { return ecpm; }

    public MediationAdEcpmInfo getShowEcpm() { return shown ? ecpm : null; }

    public void destroy() {}
}
