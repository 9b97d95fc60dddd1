package app.core;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.splash.SplashAD;

/**
 * The GroMore GDT adapter's splash ad, as its tasks use it: the splash (SplashAdTask), the ad checked for
 * validity with the loader it reports to (AdValidityTask), and what ResultCallable2 hands back.
 */
public abstract class AdContainer extends MediationBaseAdBridge {
    public LiteAbstractAD ad;
    public SplashAD splashAd;
    public MediationAdLoaderBaseFunction listener;

    public abstract Object computeResult();
}
