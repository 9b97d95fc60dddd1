/*
 * Starts a GDT native ad request for one mediation slot, always building the SDK object from the
 * application context. Express slots build a NativeExpressAD sized by buildAdSize and reporting to
 * this loader's single shared NativeAdListener. They also pass the loader's adm when it is server
 * bidding. Other slots build a NativeUnifiedAD with a new NativeUnifiedListener bound to that
 * slot. Both paths apply the slot's positive video duration limits and then request getAdCount()
 * ads.
 */
package app.core;

import android.content.Context;

import com.bytedance.msdk.adapter.gdt.GdtDrawLoader;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.util.HashMap;

public final class GdtNativeLoader2 {
    public static final HashMap cache = new HashMap();
    public final GdtDrawLoader loader;
    public final NativeAdListener listener = new NativeAdListener(this);
    public boolean loading;

    public GdtNativeLoader2(GdtDrawLoader gdtDrawLoader) {
        this.loader = gdtDrawLoader;
    }

    /**
     * Width is the slot's express width truncated to int when it is positive, so 320.7 gives 320.
     * A zero or negative width keeps width -1, and height is -2 in both cases.
     */
    public static ADSize buildAdSize(MediationAdSlotValueSet mediationAdSlotValueSet) {
        ADSize aDSize = new ADSize(-1, -2);
        return mediationAdSlotValueSet.getExpressWidth() > 0.0f ? new ADSize((int) mediationAdSlotValueSet.getExpressWidth(), -2) : aDSize;
    }

    public final void loadAd(Context context, MediationAdSlotValueSet mediationAdSlotValueSet) {
        NativeExpressAD failToGetAdLoadFail;
        if (mediationAdSlotValueSet.isExpress()) {
            Context applicationContext = context.getApplicationContext();
            MediationAdLoaderBaseFunction mediationAdLoaderBaseFunction = this.loader;
            NativeAdListener nativeAdListener = this.listener;
            if (mediationAdLoaderBaseFunction.isServerBidding()) {
                failToGetAdLoadFail = new NativeExpressAD(applicationContext, buildAdSize(mediationAdSlotValueSet), mediationAdSlotValueSet.getADNId(), nativeAdListener, mediationAdLoaderBaseFunction.getAdm());
            } else {
                failToGetAdLoadFail = new NativeExpressAD(applicationContext, buildAdSize(mediationAdSlotValueSet), mediationAdSlotValueSet.getADNId(), nativeAdListener);
            }
            int gdtMaxVideoDuration = mediationAdSlotValueSet.getGdtMaxVideoDuration();
            int gdtMinVideoDuration = mediationAdSlotValueSet.getGdtMinVideoDuration();
            // Durations of zero or less are not applied; each limit is checked on its own, so one
            // can be set without the other.
            if (gdtMinVideoDuration > 0) {
                failToGetAdLoadFail.setMinVideoDuration(gdtMinVideoDuration);
            }
            if (gdtMaxVideoDuration > 0) {
                failToGetAdLoadFail.setMaxVideoDuration(gdtMaxVideoDuration);
            }
            // A slot video option of any other type, or none at all, falls back to a default-built
            // VideoOption.
            failToGetAdLoadFail.setVideoOption(mediationAdSlotValueSet.getGdtVideoOption() instanceof VideoOption ? (VideoOption) mediationAdSlotValueSet.getGdtVideoOption() : new VideoOption.Builder().build());
            failToGetAdLoadFail.loadAD(mediationAdSlotValueSet.getAdCount());
            return;
        }
        Context applicationContext2 = context.getApplicationContext();
        // Each unified request gets its own listener that holds the application context, this
        // loader and the slot, unlike the express path's shared listener.
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(applicationContext2, mediationAdSlotValueSet.getADNId(), new NativeUnifiedListener(applicationContext2, this, mediationAdSlotValueSet));
        int gdtMaxVideoDuration2 = mediationAdSlotValueSet.getGdtMaxVideoDuration();
        int gdtMinVideoDuration2 = mediationAdSlotValueSet.getGdtMinVideoDuration();
        if (gdtMinVideoDuration2 > 0) {
            nativeUnifiedAD.setMinVideoDuration(gdtMinVideoDuration2);
        }
        if (gdtMaxVideoDuration2 > 0) {
            nativeUnifiedAD.setMaxVideoDuration(gdtMaxVideoDuration2);
        }
        nativeUnifiedAD.loadData(mediationAdSlotValueSet.getAdCount());
    }
}
