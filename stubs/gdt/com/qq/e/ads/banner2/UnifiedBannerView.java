// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: a load answers through its listener (a placement id starting with "fail" gets no fill).
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;
import com.qq.e.ads.nativ.GdtStandIn;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;

/** A banner of one placement: it loads itself and reports through its listener. */
public class UnifiedBannerView extends FrameLayout implements IBidding {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int bidEcpm = 100;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {}

    public void loadAD() {
        if (listener == null) return;
        if (!GdtStandIn.fills(posId)) {
            GdtStandIn.MAIN.post(() -> listener.onNoAD(new AdError(5004, "no fill")));
            return;
        }
        GdtStandIn.MAIN.post(listener::onADReceive);
    }

    public int getECPM() { return bidEcpm; }

    @Override public void sendWinNotification(int price) {}

    @Override public void sendLossNotification(int price, int reason, String winnerId) {}

    @Override public void setBidECPM(int price) { bidEcpm = price; }

    public void destroy() {}
}
