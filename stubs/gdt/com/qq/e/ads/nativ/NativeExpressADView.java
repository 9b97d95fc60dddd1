// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: one loaded express ad: a view that renders itself and reports through its load listener.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.pi.LADI;
import java.util.HashMap;
import java.util.Map;

/** One loaded express ad. */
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

    public void render() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(this));
        }
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {}

    public AdData getBoundData() {
        return new AdData() {
            @Override public int getAdPatternType() { return 1; }
            @Override public String getTitle() { return "ad"; }
            @Override public String getDesc() { return "ad"; }
            @Override public int getECPM() { return bidEcpm; }
            @Override public String getECPMLevel() { return ""; }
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

    public void setBidECPM(int price) { bidEcpm = price; }

    public void destroy() { destroyed = true; }
}
