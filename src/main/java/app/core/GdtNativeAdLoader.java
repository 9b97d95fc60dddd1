/*
 * Starts GDT ad loads for a GdtBannerLoader. Ad subtype 4 builds a native express or native
 * unified request according to the slot's origin type, and any other subtype builds a unified
 * banner view. Each native request gets one of the two listeners created with this loader, so
 * results come back through objects that hold it. Both native branches read settings from the
 * slotSet field rather than from the method's argument, so slotSet must be assigned before loadAd
 * is called. The banner path passes callback into a BannerAdHolder.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.gdt.GdtBannerLoader;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.util.Map;
import java.util.function.Function;

public final class GdtNativeAdLoader {
    public final GdtBannerLoader adLoader;
    public final ExpressAdListener expressAdListener = new ExpressAdListener(this);
    public final NativeAdLoadListener unifiedAdListener = new NativeAdLoadListener(this);
    public boolean pinchActive;
    public MediationAdSlotValueSet slotSet;
    /**
     * Filled from the slot's logo parameters on a unified load; a later slot that gives no
     * LayoutParams leaves the previous value in place.
     */
    public FrameLayout.LayoutParams logoLayoutParams;
    /**
     * Handed to each BannerAdHolder created on the banner path.
     */
    public Function callback;

    public GdtNativeAdLoader(GdtBannerLoader gdtBannerLoader) {
        this.adLoader = gdtBannerLoader;
    }

    /**
     * The default is full width with auto height. For example, width 320.7 and height 50 with no
     * auto flag gives ADSize(320, 50); the same values with banner_native_exp_auto_height true
     * give (320, AUTO_HEIGHT).
     */
    public static ADSize createAdSize(MediationAdSlotValueSet mediationAdSlotValueSet) {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        float expressWidth = mediationAdSlotValueSet.getExpressWidth();
        float expressHeight = mediationAdSlotValueSet.getExpressHeight();
        // A zero or negative width keeps the default even when a height is given.
        if (expressWidth > 0.0f) {
            Map<String, Object> params = mediationAdSlotValueSet.getParams();
            boolean autoHeight = false;
            if (params != null) {
                // Only a Boolean counts, so a missing key or a value of any other type leaves auto
                // height off.
                Object value = params.get("banner_native_exp_auto_height");
                try {
                    if ((value instanceof Boolean)) {
                        autoHeight = ((Boolean) value).booleanValue();
                    }
                } catch (Throwable ignored) {
                }
            }
            // A fixed height is only used when auto height is off and a height was given
            if (!autoHeight && expressHeight != 0.0f) {
                adSize = new ADSize((int) expressWidth, (int) expressHeight);
            } else {
                adSize = new ADSize((int) expressWidth, ADSize.AUTO_HEIGHT);
            }
        }
        return adSize;
    }

    public final void loadAd(MediationAdSlotValueSet mediationAdSlotValueSet, Context context) {
        // Subtype 4 takes the native paths and every other subtype takes the banner path.
        if (mediationAdSlotValueSet.getAdSubType() == 4) {
            int originType = mediationAdSlotValueSet.getOriginType();
            if (originType == 1) {
                NativeExpressAD expressAD;
                MediationAdLoaderBaseFunction gdtBannerLoader = this.adLoader;
                // Under server bidding the loader's adm is passed as an extra constructor
                // argument. Otherwise the request uses the ad unit id alone.
                if (gdtBannerLoader.isServerBidding()) {
                    expressAD = new NativeExpressAD(context.getApplicationContext(), createAdSize(this.slotSet), gdtBannerLoader.getAdnId(), this.expressAdListener, gdtBannerLoader.getAdm());
                } else {
                    expressAD = new NativeExpressAD(context.getApplicationContext(), createAdSize(this.slotSet), gdtBannerLoader.getAdnId(), this.expressAdListener);
                }
                MediationAdSlotValueSet slot = this.slotSet;
                int gdtMaxVideoDuration = slot.getGdtMaxVideoDuration();
                int gdtMinVideoDuration = slot.getGdtMinVideoDuration();
                // A duration is applied only when positive, so 0 leaves the SDK's own limit in
                // place.
                if (gdtMinVideoDuration > 0) {
                    expressAD.setMinVideoDuration(gdtMinVideoDuration);
                }
                if (gdtMaxVideoDuration > 0) {
                    expressAD.setMaxVideoDuration(gdtMaxVideoDuration);
                }
                // Without a VideoOption on the slot, an option built with no settings is used.
                if (this.slotSet.getGdtVideoOption() instanceof VideoOption) {
                    expressAD.setVideoOption((VideoOption) this.slotSet.getGdtVideoOption());
                } else {
                    expressAD.setVideoOption(new com.qq.e.ads.cfg.VideoOption.Builder().build());
                }
                // Requests one ad; the result arrives through expressAdListener.
                expressAD.loadAD(1);
            } else if (originType == 2) {
                NativeUnifiedAD nativeUnifiedAD;
                MediationAdLoaderBaseFunction gdtBannerLoader = this.adLoader;
                if (gdtBannerLoader.isServerBidding()) {
                    nativeUnifiedAD = new NativeUnifiedAD(context.getApplicationContext(), gdtBannerLoader.getAdnId(), this.unifiedAdListener, gdtBannerLoader.getAdm());
                } else {
                    nativeUnifiedAD = new NativeUnifiedAD(context.getApplicationContext(), gdtBannerLoader.getAdnId(), this.unifiedAdListener);
                }
                MediationAdSlotValueSet slot = this.slotSet;
                int gdtMaxVideoDuration = slot.getGdtMaxVideoDuration();
                int gdtMinVideoDuration = slot.getGdtMinVideoDuration();
                if (gdtMinVideoDuration > 0) {
                    nativeUnifiedAD.setMinVideoDuration(gdtMinVideoDuration);
                }
                if (gdtMaxVideoDuration > 0) {
                    nativeUnifiedAD.setMaxVideoDuration(gdtMaxVideoDuration);
                }
                // The logo parameters are stored only when they are FrameLayout.LayoutParams.
                Object gdtNativeLogoParams = this.slotSet.getGdtNativeLogoParams();
                if (gdtNativeLogoParams instanceof FrameLayout.LayoutParams) {
                    this.logoLayoutParams = (FrameLayout.LayoutParams) gdtNativeLogoParams;
                }
                // Requests one ad; the result arrives through unifiedAdListener.
                nativeUnifiedAD.loadData(1);
            } else {
                // Any other origin type reports failure 80001 and sends no request.
                this.adLoader.notifyAdFailed(80001, "originType is mismatch");
            }
        } else {
            BannerAdHolder adHolder = new BannerAdHolder(this, mediationAdSlotValueSet, this.callback);
            // With a context that is not an Activity, the holder is built but nothing is loaded
            // and no failure is reported.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                AdCallbackFactory callbackFactory = new AdCallbackFactory(adHolder, 10);
                // The view is stored on the holder before loadAD runs.
                adHolder.bannerView = new UnifiedBannerView(activity, this.adLoader.getAdnId(), callbackFactory);
                adHolder.bannerView.setRefresh(0);
                adHolder.bannerView.loadAD();
            }
        }
    }
}
