// Stand-in for the GroMore / Pangle (CSJ) SDK, com.bytedance.sdk.openadsdk: not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.bytedance.sdk.openadsdk.mediation.init;

import java.util.Map;

public final class MediationConfigUserInfoForSegment {
    private String userId;
    private String channel;
    private Map<String, String> customInfos;

    public void setUserId(String userId) { this.userId = userId; }

    public void setChannel(String channel) { this.channel = channel; }

    public void setCustomInfos(Map<String, String> customInfos) { this.customInfos = customInfos; }

    public String getUserId() { return userId; }

    public String getChannel() { return channel; }

    public Map<String, String> getCustomInfos() { return customInfos; }
}
