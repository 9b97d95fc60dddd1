// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: the banner the copied GroMore GDT adapter internals hold (none of them creates one).
package com.qq.e.ads.banner2;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner of one placement. */
public class UnifiedBannerView extends FrameLayout {
    public UnifiedBannerView(Context context) {
        super(context);
    }

    public void sendWinNotification(int price) {}

    public void destroy() {}
}
