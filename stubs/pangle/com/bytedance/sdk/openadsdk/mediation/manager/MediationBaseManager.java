// Stand-in for the GroMore / Pangle (CSJ) SDK, com.bytedance.sdk.openadsdk: not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.bytedance.sdk.openadsdk.mediation.manager;

import com.bytedance.sdk.openadsdk.AdSlot;

/**
 * What GroMore says of a loaded ad: ready until shown; the eCPM once loaded: "100.0" cents, or N for a
 * code id that holds "ecpmN" (the mediation's bidding price of that placement).
 */
public class MediationBaseManager {
    private final MediationAdEcpmInfo ecpm;
    private boolean shown;

    public MediationBaseManager(AdSlot slot) {
        String codeId = slot == null || slot.getCodeId() == null ? "" : slot.getCodeId();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("ecpm(\\d+)").matcher(codeId);
        this.ecpm = new MediationAdEcpmInfo(codeId, m.find() ? m.group(1) + ".0" : "100.0");
    }

    public void markShown() { shown = true; }

    public boolean isReady() { return !shown; }

    public MediationAdEcpmInfo getBestEcpm() { return ecpm; }

    public MediationAdEcpmInfo getShowEcpm() { return shown ? ecpm : null; }

    public void destroy() {}
}
