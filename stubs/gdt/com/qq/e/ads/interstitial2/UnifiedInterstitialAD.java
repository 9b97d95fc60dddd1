// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: a show grants the reward to the reward listener set (none of the copied adapter internals creates the ad).
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.listeners.ADRewardListener;
import java.util.HashMap;
import java.util.Map;

/** An interstitial (or full-screen) ad of one placement. */
public class UnifiedInterstitialAD extends LiteAbstractAD {
    private final String posId;
    private ADRewardListener rewardListener;

    public UnifiedInterstitialAD(Activity activity, String posId) {
        this.posId = posId;
    }

    public void show(Activity activity) { runShow(); }

    public void showFullScreenAD(Activity activity) { runShow(); }

    private void runShow() {
        if (rewardListener != null) rewardListener.onReward(new HashMap<>());
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {}

    public void setRewardListener(ADRewardListener rewardListener) { this.rewardListener = rewardListener; }

    public int getAdPatternType() { return 2; }

    public int getECPM() { return 100; }

    public String getECPMLevel() { return ""; }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", posId + "-" + System.identityHashCode(this));
        return info;
    }

    public void sendWinNotification(int price) {}

    public void sendLossNotification(int price, int reason, String winnerId) {}

    public void destroy() { destroyed = true; }
}
