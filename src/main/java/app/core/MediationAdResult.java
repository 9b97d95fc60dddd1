/*
 * Holds a mediation ad's slot id and extras, and forwards the eCPM and extras queries to adInfo
 * when it is set, returning null or an empty map otherwise.
 */
package app.core;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.Map;

/**
 * Mediation 广告结果封装类
 */
public final class MediationAdResult extends MediationAdBase {


    public PangleSplashAdController adInfo;

    public SplashFailForwarder adManager;

    public final String slotId;

    public final Map extras;

    public final long price;

    public MediationAdResult(String slotId, Map extras) {
        this.slotId = slotId;
        this.extras = extras;
        // price is computed once here from adInfo's timestamp and defaults to 0 when adInfo is
        // null. Assigning adInfo later does not change what getTimestamp returns.
        MediationAdBase adBase = adInfo;
        long ts = 0L;
        if (adBase != null) {
            ts = adBase.timestamp;
        }
        price = ts;
    }
    
    @Override
    public long getTimestamp() {
        return price;
    }

    @Override
    public MediationAdEcpmInfo getFallbackEcpmInfo() {
        // Both eCPM getters return null while adInfo is unset, so callers must handle a null
        // result.
        if (adInfo != null) {
            return adInfo.getFallbackEcpmInfo();
        }
        return null;
    }

    @Override
    public MediationAdEcpmInfo getPrimaryEcpmInfo() {
        if (adInfo != null) {
            return adInfo.getPrimaryEcpmInfo();
        }
        return null;
    }

    @Override
    public Map getExtras() {
        // The ad's extras are returned when adInfo is set; otherwise an empty map.
        if (adInfo != null) {
            Map extras = adInfo.getExtras();
            if (extras != null) {
                return extras;
            }
        }
        return java.util.Collections.emptyMap();
    }
}
