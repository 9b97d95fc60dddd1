package app.core;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.LADI;

/**
 * The GroMore GDT adapter's express (SDK-rendered) ad, as its tasks use it: the view (NativeViewTask), the ad
 * checked for validity (ValidityCheckTask, AdValidityCheck2) and the log tag of its video events
 * (ExpressVideoListener; the adapter's logs use "TMe").
 */
public class NativeAdHolder2 extends MediationBaseAdBridge {
    public final String TAG = "TMe";
    public NativeExpressADView expressView;
    public LADI adData;
}
