/*
 * Bridges an ad adapter's generic function calls to a KsNativeAd's video reporting.
 */
package app.core;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterBaseFunction;
import com.kwad.sdk.api.KsNativeAd;

public final class KsNativeAdFunction extends AdnAdapterBaseFunction {
    public KsNativeAd nativeAd;

    @Override
    public final Object applyFunction(int key, SparseArray args, Class cls) {
        // The ad is read once into a local, and a null ad makes every key a no-op.
        KsNativeAd ksNativeAd = this.nativeAd;
        // 8165 reports video play start, 8168 reports video play end
        if (key == 8165) {
            if (ksNativeAd != null) {
                ksNativeAd.reportAdVideoPlayStart();
            }
        } else if (key == 8168 && ksNativeAd != null) {
            ksNativeAd.reportAdVideoPlayEnd();
        }
        // Keys other than the two video events do nothing, and every call returns null whatever
        // the args or class.
        return null;
    }

    @Override
    public final SparseArray get() {
        // Supplies no argument values; get always returns null.
        return null;
    }
}
