// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: a load answers through its listener (a placement id starting with "fail" gets no fill).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loads native (self-rendered) ads of one placement. */
public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener, String adm) {
        this(context, posId, listener);
    }

    public void setMinVideoDuration(int seconds) {}

    public void setMaxVideoDuration(int seconds) {}

    public void loadData(int count) {
        if (listener == null) return;
        if (!GdtStandIn.fills(posId)) {
            GdtStandIn.MAIN.post(() -> listener.onNoAD(new AdError(5004, "no fill")));
            return;
        }
        List<NativeUnifiedADData> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, count); i++) {
            ads.add(new Data(posId));
        }
        GdtStandIn.MAIN.post(() -> listener.onADLoaded(ads));
    }

    /** A loaded native ad: its exposure is told once its views are bound. */
    private static final class Data implements NativeUnifiedADData {
        private final String posId;
        private NativeADEventListener eventListener;
        private int bidEcpm = 100;
        private boolean destroyed;

        Data(String posId) { this.posId = posId; }

        @Override public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                List<View> clickViews, List<View> creativeViews) {
            if (eventListener != null) GdtStandIn.MAIN.post(eventListener::onADExposed);
        }
        @Override public void bindCTAViews(List<View> views) {}
        @Override public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {}
        @Override public void setNativeAdEventListener(NativeADEventListener listener) { eventListener = listener; }
        @Override public void destroy() { destroyed = true; }
        @Override public int getAdPatternType() { return 1; }
        @Override public NativeUnifiedADAppMiitInfo getAppMiitInfo() { return null; }
        @Override public int getAppScore() { return 0; }
        @Override public int getAppStatus() { return 0; }
        @Override public String getCTAText() { return "open"; }
        @Override public String getTitle() { return "ad"; }
        @Override public String getDesc() { return "ad"; }
        @Override public int getECPM() { return bidEcpm; }
        @Override public String getECPMLevel() { return ""; }
        @Override public Map<String, Object> getExtraInfo() {
            Map<String, Object> info = new HashMap<>();
            info.put("request_id", posId + "-" + System.identityHashCode(this));
            return info;
        }
        @Override public String getIconUrl() { return ""; }
        @Override public List<String> getImgList() { return Collections.emptyList(); }
        @Override public String getImgUrl() { return ""; }
        @Override public int getPictureHeight() { return 0; }
        @Override public int getPictureWidth() { return 0; }
        @Override public boolean isAppAd() { return false; }
        @Override public boolean isValid() { return !destroyed; }
        @Override public void negativeFeedback() {}
        @Override public void pauseAppDownload() {}
        @Override public void resumeAppDownload() {}
        @Override public void pauseVideo() {}
        @Override public void resume() {}
        @Override public void sendWinNotification(int price) {}
        @Override public void sendLossNotification(int price, int reason, String winnerId) {}
        @Override public void setBidECPM(int price) { bidEcpm = price; }
    }
}
