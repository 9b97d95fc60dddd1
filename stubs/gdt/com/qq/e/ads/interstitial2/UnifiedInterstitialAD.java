// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: a load answers through its listener (a placement id starting with "fail" gets no fill).
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.GdtStandIn;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import java.util.HashMap;
import java.util.Map;

/** An interstitial (or full-screen) ad of one placement: loads, then shows with show / close events. */
public class UnifiedInterstitialAD extends LiteAbstractAD implements IBidding {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private ADRewardListener rewardListener;
    private int bidEcpm = 100;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() { load(); }

    public void loadFullScreenAD() { load(); }

    private void load() {
        if (listener == null) return;
        if (!GdtStandIn.fills(posId)) {
            GdtStandIn.MAIN.post(() -> listener.onNoAD(new AdError(5004, "no fill")));
            return;
        }
        GdtStandIn.MAIN.post(listener::onADReceive);
    }

    public void show() { runShow(); }

    public void show(Activity activity) { runShow(); }

    public void showFullScreenAD(Activity activity) { runShow(); }

    private void runShow() {
        if (listener == null) return;
        GdtStandIn.MAIN.post(() -> {
            listener.onADExposure();
            if (rewardListener != null) rewardListener.onReward(new HashMap<>());
            listener.onADClosed();
        });
    }

    public void setVideoOption(VideoOption option) {}

    public void setMinVideoDuration(int seconds) {}

    public void setMaxVideoDuration(int seconds) {}

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {}

    public void setRewardListener(ADRewardListener rewardListener) { this.rewardListener = rewardListener; }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {}

    public int getAdPatternType() { return 2; }

    public int getECPM() { return bidEcpm; }

    public String getECPMLevel() { return ""; }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", posId + "-" + System.identityHashCode(this));
        return info;
    }

    @Override public void sendWinNotification(int price) {}

    @Override public void sendLossNotification(int price, int reason, String winnerId) {}

    @Override public void setBidECPM(int price) { bidEcpm = price; }

    public void destroy() { destroyed = true; }
}
