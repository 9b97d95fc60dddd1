// Stand-in for the GroMore / Pangle (CSJ) SDK, com.bytedance.sdk.openadsdk: not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

public final class MediationAdSlot {
    private final Map<String, Object> extraObject = new HashMap<>();
    private MediationSplashRequestInfo splashRequestInfo;

    public Map<String, Object> getExtraObject() { return extraObject; }

    public MediationSplashRequestInfo getMediationSplashRequestInfo() { return splashRequestInfo; }

    public static final class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder setMuted(boolean muted) { return this; }

        public Builder setVolume(float volume) { return this; }

        public Builder setBidNotify(boolean bidNotify) { return this; }

        public Builder setUseSurfaceView(boolean use) { return this; }

        public Builder setSplashPreLoad(boolean preload) { return this; }

        public Builder setSplashShakeButton(boolean shake) { return this; }

        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) {
            slot.splashRequestInfo = info;
            return this;
        }

        public Builder setExtraObject(String key, Object value) {
            slot.extraObject.put(key, value);
            return this;
        }

        public MediationAdSlot build() { return slot; }
    }
}
