/*
 * Bridges a mediation layer to a GDT UnifiedInterstitialAD through numeric function ids passed to
 * applyFunction, each reading its arguments from the SparseArray by numeric keys via
 * MediationValueUtil. Id 40017 creates the ad and must run first: the video option, duration and
 * load ids do nothing while interstitialAd is null, while 40025 only updates a global setting.
 * Every ad created shares the one listener built in the constructor, and both get and
 * applyFunction return null.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public final class GdtInterstitialAdapter extends AdnAdapterBaseFunction {
    /**
     * Built once per adapter with this adapter and 3, and handed to each ad that function 40017
     * creates.
     */
    public final AdCallbackFactory adListener;
    public InterstitialAdapterFunction adapterConfig;
    /**
     * Null until function 40017 runs with an Activity context.
     */
    public UnifiedInterstitialAD interstitialAd;
    /**
     * Set by function 40002 from the caller's callback, immediately before the load starts.
     */
    public Function callbackFunction;

    public GdtInterstitialAdapter() {
        this.adListener = new AdCallbackFactory(this, 3);
    }

    @Override
    public final SparseArray get() {
        return null;
    }

    @Override
    public final Object applyFunction(int functionId, SparseArray params, Class resultType) {
        if (functionId == 40017) {
            String slotId = MediationValueUtil.objectValue(params.get(50000), String.class, null);
            Context context = MediationValueUtil.objectValue(params.get(10000), Context.class, null);
            Objects.toString(context);
            DebugLog.trace();
            // A context that is not an Activity, including null, leaves interstitialAd unchanged,
            // so an earlier ad stays in place.
            if (context instanceof Activity) {
                this.interstitialAd = new UnifiedInterstitialAD((Activity) context, slotId, this.adListener);
                // Creation on any thread not named gm_t_main is recorded through ThreadUtils with
                // this class name and the context.
                if (!Thread.currentThread().getName().equals("gm_t_main")) {
                    ThreadUtils.saveDebugRecord(GdtInterstitialAdapter.class.getName(), context);
                }
            }
        } else if (functionId == 40018) {
            Map extras = MediationValueUtil.objectValue(params.get(50010), Map.class, null);
            Objects.toString(extras);
            DebugLog.trace();
            // Starts from a default VideoOption, so the ad still gets one when extras are missing
            // or hold another type under key_gdt_video_option.
            VideoOption option = new VideoOption.Builder().build();
            if (extras != null) {
                Object value = extras.get("key_gdt_video_option");
                if (value instanceof VideoOption) {
                    option = (VideoOption) value;
                }
            }

            UnifiedInterstitialAD ad = this.interstitialAd;
            if (ad != null) {
                ad.setVideoOption(option);
            }
        } else if (functionId == 40019) {
            Map extras = MediationValueUtil.objectValue(params.get(50010), Map.class, null);
            Objects.toString(extras);
            DebugLog.trace();
            if (extras != null) {
                Object value = extras.get("key_gdt_max_video_duration");
                // Only a positive Integer is applied; a value of 0, -5 or a String leaves the ad's
                // maximum unchanged.
                if (value instanceof Integer) {
                    int duration = (Integer) value;
                    if (duration > 0) {
                        UnifiedInterstitialAD ad = this.interstitialAd;
                        if (ad != null) {
                            ad.setMaxVideoDuration(duration);
                        }
                    }
                }
            }
        } else if (functionId == 40020) {
            Map extras = MediationValueUtil.objectValue(params.get(50010), Map.class, null);
            Objects.toString(extras);
            DebugLog.trace();
            if (extras != null) {
                Object value = extras.get("key_gdt_min_video_duration");
                // Uses the same checks as the maximum: only a positive Integer reaches the ad.
                if (value instanceof Integer) {
                    int duration = (Integer) value;
                    if (duration > 0) {
                        UnifiedInterstitialAD ad = this.interstitialAd;
                        if (ad != null) {
                            ad.setMinVideoDuration(duration);
                        }
                    }
                }
            }
        } else if (functionId == 40002) {
            Object callback = MediationValueUtil.objectValue(params.get(10004), Object.class, null);
            Objects.toString(callback);
            DebugLog.trace();
            // Without a created ad the callback is not stored and no load begins.
            if (this.interstitialAd != null) {
                this.callbackFunction = MediationValueUtil.covertToFunction(callback);
                this.interstitialAd.loadAD();
            }
        } else if (functionId == 40025) {
            Map extras = MediationValueUtil.objectValue(params.get(50010), Map.class, null);
            Objects.toString(extras);
            DebugLog.trace();
            if (extras != null) {
                // This is a static SDK setting, so unlike the other ids it works before any ad
                // exists.
                GlobalSetting.setExtraUserData(extras);
            }
        }

        // Every branch, and any unrecognised id, returns null.
        return null;
    }
}
