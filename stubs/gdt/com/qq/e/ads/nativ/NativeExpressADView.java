// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: a load answers through its listener (a placement id starting with "fail" gets no fill).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.pi.LADI;
import java.util.HashMap;
import java.util.Map;

/** One loaded express ad: a view that renders itself and reports through its load listener. */
public class NativeExpressADView extends FrameLayout implements IBidding, LADI {
    private final NativeExpressAD.NativeExpressADListener listener;
    private final String posId;
    private int bidEcpm = 100;
    private boolean destroyed;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
    }

    @Override
    public void render() {
        if (listener != null) {
            GdtStandIn.MAIN.post(() -> listener.onRenderSuccess(this));
        }
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {}

    public int getECPM() { return bidEcpm; }

    public AdData getBoundData() {
        return new AdData() {
            @Override public int getAdPatternType() { return 1; }
            @Override public String getTitle() { return "ad"; }
            @Override public String getDesc() { return "ad"; }
            @Override public int getECPM() { return bidEcpm; }
            @Override public String getECPMLevel() { return ""; }
            @Override public Map<String, Object> getExtraInfo() { return NativeExpressADView.this.getExtraInfo(); }
            @Override public int getVideoDuration() { return 0; }
            @Override public <T> T getProperty(Class<T> type) { return null; }
        };
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", posId + "-" + System.identityHashCode(this));
        return info;
    }

    @Override
    public boolean isValid() { return !destroyed; }

    @Override
    public void sendWinNotification(int price) {}

    @Override
    public void sendLossNotification(int price, int reason, String winnerId) {}

    @Override
    public void setBidECPM(int price) { bidEcpm = price; }

    public void destroy() { destroyed = true; }
}
