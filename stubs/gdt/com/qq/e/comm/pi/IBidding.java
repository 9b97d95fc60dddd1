// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: the types and members the copied GroMore GDT adapter internals call (none of them loads an ad).
package com.qq.e.comm.pi;

/** The bidding price notices an ad takes. */
public interface IBidding {
    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String winnerId);

}
