// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: the types and members the copied GroMore GDT adapter internals call (none of them loads an ad).
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

/** Video events of an interstitial. */
public interface UnifiedInterstitialMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady(long videoDuration);

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(AdError error);

    void onVideoPageOpen();

    void onVideoPageClose();
}
