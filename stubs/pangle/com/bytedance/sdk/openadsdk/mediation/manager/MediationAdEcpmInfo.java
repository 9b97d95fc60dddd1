// Stand-in for the GroMore / Pangle (CSJ) SDK, com.bytedance.sdk.openadsdk: not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {
    private final String slotId;
    private final String ecpm;

    public MediationAdEcpmInfo(String slotId, String ecpm) {
        this.slotId = slotId;
        this.ecpm = ecpm;
    }

    public String getEcpm() { return ecpm; }

    public String getSdkName() { return "pangle"; }

    public String getCustomSdkName() { return ""; }

    public String getSlotId() { return slotId; }

    public String getRequestId() { return "req-" + slotId; }

    public String getChannel() { return ""; }

    public String getSubChannel() { return ""; }

    public int getRitType() { return 0; }

    public String getLevelTag() { return ""; }

    public String getErrorMsg() { return ""; }

    public int getReqBiddingType() { return 1; }
}
