// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: a load answers through its listener (a placement id starting with "fail" gets no fill).
package com.qq.e.ads.splash;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.pi.IBidding;
import java.util.HashMap;
import java.util.Map;

/** A loaded splash ad: its price and extra info. */
public class SplashAD extends LiteAbstractAD implements IBidding {
    private int bidEcpm = 100;

    public int getECPM() { return bidEcpm; }

    public String getECPMLevel() { return ""; }

    public Map<String, Object> getExtraInfo() { return new HashMap<>(); }

    public void zoomOutAnimationFinish() {}

    @Override public void sendWinNotification(int price) {}

    @Override public void sendLossNotification(int price, int reason, String winnerId) {}

    @Override public void setBidECPM(int price) { bidEcpm = price; }
}
