// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: a load answers through its listener (a placement id starting with "fail" gets no fill).
package com.qq.e.comm.pi;

/** The bidding price notices an ad takes. */
public interface IBidding {
    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String winnerId);

    void setBidECPM(int price);
}
