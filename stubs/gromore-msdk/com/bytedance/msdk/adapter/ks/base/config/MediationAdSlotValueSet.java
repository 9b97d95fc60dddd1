// Stand-in for GroMore's KS adapter bridge (com.bytedance.msdk.adapter.ks): not served by any registry.
// The slot settings GroMore hands an ADN loader; plain values, set by whoever builds the slot.
package com.bytedance.msdk.adapter.ks.base.config;

import android.widget.FrameLayout;
import java.util.HashMap;
import java.util.Map;

public class MediationAdSlotValueSet {
    public String adnId = "";
    public int adCount = 1;
    public int adSubType;
    public int originType;
    public int width;
    public float expressWidth;
    public float expressHeight;
    public boolean express;
    public boolean muted = true;
    public int gdtMinVideoDuration;
    public int gdtMaxVideoDuration;
    public Object gdtVideoOption;
    public FrameLayout.LayoutParams gdtNativeLogoParams;
    public final Map<String, Object> params = new HashMap<>();
    public final Map<String, Object> extraObject = new HashMap<>();

    public String getADNId() { return adnId; }
    public int getAdCount() { return adCount; }
    public int getAdSubType() { return adSubType; }
    public int getOriginType() { return originType; }
    public int getWidth() { return width; }
    public float getExpressWidth() { return expressWidth; }
    public float getExpressHeight() { return expressHeight; }
    public boolean isExpress() { return express; }
    public boolean isMuted() { return muted; }
    public int getGdtMinVideoDuration() { return gdtMinVideoDuration; }
    public int getGdtMaxVideoDuration() { return gdtMaxVideoDuration; }
    public Object getGdtVideoOption() { return gdtVideoOption; }
    public FrameLayout.LayoutParams getGdtNativeLogoParams() { return gdtNativeLogoParams; }
    public Map<String, Object> getParams() { return params; }
    public Map<String, Object> getExtraObject() { return extraObject; }
}
