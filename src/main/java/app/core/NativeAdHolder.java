package app.core;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * The GroMore GDT adapter's native (self-rendered) ad, as its tasks use it: the GDT ad (NativeAdAction) and the
 * media view its video is bound to once shown, with the options and listener (VideoLayoutListener).
 */
public class NativeAdHolder extends MediationBaseAdBridge {
    public NativeUnifiedADData nativeAd;
    public MediaView mediaView;
    public VideoOption videoOption;
    public NativeADMediaListener mediaListener;
}
