package app.core;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/** The GroMore GDT adapter's interstitial ad, as its runnable (AdTaskRunnable) uses it: the GDT ad it holds. */
public class InterstitialAdHolder extends MediationBaseAdBridge {
    public UnifiedInterstitialAD interstitial;
}
