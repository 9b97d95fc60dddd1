/*
 * Reports a unified native ad load to the owning GdtNativeAdLoader's adLoader, wrapping the first
 * non-null ad in an AdBridgeWrapper.
 */
package app.core;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public final class NativeAdLoadListener implements NativeADUnifiedListener {
    public final GdtNativeAdLoader owner;

    public NativeAdLoadListener(GdtNativeAdLoader owner) {
        this.owner = owner;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public final void onADLoaded(List list) {
        if (list != null && list.size() > 0) {
            for (NativeUnifiedADData item : (List<NativeUnifiedADData>) list) {
                if (item != null) {
                    owner.adLoader.notifyAdSuccess(new AdBridgeWrapper(owner, item, owner.slotSet, owner.callback), owner.callback);
                    // Only the first non-null item is reported. If every item is null, neither
                    // success nor failure is sent.
                    return;
                }
            }
        } else {
            owner.adLoader.notifyAdFailed(80001, "load list is empty");
        }
    }

    @Override
    public final void onNoAD(AdError error) {
        if (error != null) {
            owner.adLoader.notifyAdFailed(error.getErrorCode(), error.getErrorMsg());
        } else {
            // A null error still counts as a failure and uses code 80001.
            owner.adLoader.notifyAdFailed(80001, "error is null");
        }
    }
}
