// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: the types and members the copied GroMore GDT adapter internals call (none of them loads an ad).
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/** Events of a shown native ad. */
public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
