// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: the listener type of express ads that the copied GroMore GDT adapter internals implement.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;
import java.util.List;

/** Loads express (SDK-rendered) ads of one placement. */
public class NativeExpressAD {
    /** Answer and events of the express ads. */
    public interface NativeExpressADListener {
        void onNoAD(AdError error);
        void onADLoaded(List<NativeExpressADView> views);
        void onRenderFail(NativeExpressADView view);
        void onRenderSuccess(NativeExpressADView view);
        void onADExposure(NativeExpressADView view);
        void onADClicked(NativeExpressADView view);
        void onADClosed(NativeExpressADView view);
        void onADLeftApplication(NativeExpressADView view);
    }
}
