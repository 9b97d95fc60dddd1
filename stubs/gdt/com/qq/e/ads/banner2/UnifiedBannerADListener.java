// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: a load answers through its listener (a placement id starting with "fail" gets no fill).
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/** Answer and events of a banner. */
public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();
}
