package app.core;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.banner2.UnifiedBannerView;

/** The GroMore GDT adapter's banner ad, as its tasks (BannerTask, FutureCallable) use it. */
public abstract class BannerAdHolder extends MediationBaseAdBridge {
    public UnifiedBannerView bannerView;

    /** What FutureCallable hands back when it runs. */
    public abstract Object compute();
}
