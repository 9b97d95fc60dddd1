// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: the splash ad the copied GroMore GDT adapter internals hold (none of them creates one).
package com.qq.e.ads.splash;

import com.qq.e.ads.LiteAbstractAD;

/** A loaded splash ad. */
public class SplashAD extends LiteAbstractAD {
    public void sendWinNotification(int price) {}

    public void zoomOutAnimationFinish() {}
}
