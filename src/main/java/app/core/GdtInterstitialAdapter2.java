/*
 * Drives a UnifiedInterstitialAD through integer action keys handed to applyFunction with their
 * arguments in a SparseArray. Key 40017 creates the ad from an Activity and placement id. Keys
 * 40018, 40019, 40020 and 40001 then configure it, and key 40002 stores the load callback and
 * starts loading. Those keys act only after 40017, since each checks the ad for null and otherwise
 * does nothing. Key 40025 instead changes the SDK's global settings and needs no ad.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public final class GdtInterstitialAdapter2 extends AdnAdapterBaseFunction {
    /**
     * Created once by initHelper from whatever interstitialAd holds at that moment; replacing the
     * ad later does not rebuild it.
     */
    public InterstitialAdapterFunction interstitialHelper;
    /**
     * Null until key 40017 arrives with an Activity context.
     */
    public UnifiedInterstitialAD interstitialAd;
    public Function loadCallback;
    /**
     * Given as listener to the ad created for key 40017, so the ad's events reach an object built
     * with this adapter.
     */
    public final AdCallbackFactory adListener = new AdCallbackFactory(this, 2);

    @Override
    public final Object applyFunction(int key, SparseArray data, Class type) {
        Object action;
        Context context;
        Map loadInfo2;
        int duration;
        String rewardName;
        String rewardAmount;
        if (key == 40001) {
            // Slot 50003 becomes the verification user id and slot 50004 the custom data.
            rewardName = (String) MediationValueUtil.objectValue(data.get(50003), String.class, null);
            rewardAmount = (String) MediationValueUtil.objectValue(data.get(50004), String.class, null);
            DebugLog.trace();
            ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
            if (rewardName != null) {
                builder.setUserId(rewardName);
            }
            if (rewardAmount != null) {
                builder.setCustomData(rewardAmount);
            }
            // Options are applied when a user id is present or the custom data is non-empty; for
            // example, a null user id with null custom data leaves the ad untouched.
            if (rewardName != null || !TextUtils.isEmpty(rewardAmount)) {
                UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
                if (unifiedInterstitialAD != null) {
                    unifiedInterstitialAD.setServerSideVerificationOptions(builder.build());
                }
            }
        } else if (key == 40017) {
            // Slot 50000 is passed to the ad constructor as its id, slot 10000 supplies the
            // hosting context.
            rewardName = (String) MediationValueUtil.objectValue(data.get(50000), String.class, null);
            context = (Context) MediationValueUtil.objectValue(data.get(10000), Context.class, null);
            Objects.toString(context);
            DebugLog.trace();
            // Any non-Activity context leaves interstitialAd as it was, including a previously
            // created ad.
            if (context instanceof Activity) {
                this.interstitialAd = new UnifiedInterstitialAD((Activity) context, rewardName, this.adListener);
                // Construction on a thread not named gm_t_main records this class name and the
                // context through ThreadUtils.
                if (!Thread.currentThread().getName().equals("gm_t_main")) {
                    ThreadUtils.saveDebugRecord(GdtInterstitialAdapter2.class.getName(), context);
                }
            }
        } else {
            if (key == 40018) {
                loadInfo2 = (Map) MediationValueUtil.objectValue(data.get(50010), Map.class, null);
                Objects.toString(loadInfo2);
                DebugLog.trace();
                // A default VideoOption is used unless the load info holds a VideoOption under
                // key_gdt_video_option, so the ad always receives one.
                VideoOption videoOption = new VideoOption.Builder().build();
                if (loadInfo2 != null) {
                    Object value = loadInfo2.get("key_gdt_video_option");
                    if (value instanceof VideoOption) {
                        videoOption = (VideoOption) value;
                    }
                }
                UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
                if (unifiedInterstitialAD != null) {
                    unifiedInterstitialAD.setVideoOption(videoOption);
                }
            } else if (key == 40019) {
                loadInfo2 = (Map) MediationValueUtil.objectValue(data.get(50010), Map.class, null);
                Objects.toString(loadInfo2);
                DebugLog.trace();
                if (loadInfo2 != null) {
                    Object value = loadInfo2.get("key_gdt_max_video_duration");
                    if (value instanceof Integer) {
                        duration = ((Integer) value);
                        // Only a positive Integer is applied; zero, negatives and non-Integer
                        // values such as a Long are ignored.
                        if (duration > 0) {
                            UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
                            if (unifiedInterstitialAD != null) {
                                unifiedInterstitialAD.setMaxVideoDuration(duration);
                            }
                        }
                    }
                }
            } else if (key == 40020) {
                loadInfo2 = (Map) MediationValueUtil.objectValue(data.get(50010), Map.class, null);
                Objects.toString(loadInfo2);
                DebugLog.trace();
                if (loadInfo2 != null) {
                    Object value = loadInfo2.get("key_gdt_min_video_duration");
                    if (value instanceof Integer) {
                        duration = ((Integer) value);
                        // Same rule as the maximum: a positive Integer only.
                        if (duration > 0) {
                            UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
                            if (unifiedInterstitialAD != null) {
                                unifiedInterstitialAD.setMinVideoDuration(duration);
                            }
                        }
                    }
                }
            } else if (key == 40025) {
                loadInfo2 = (Map) MediationValueUtil.objectValue(data.get(50010), Map.class, null);
                Objects.toString(loadInfo2);
                DebugLog.trace();
                if (loadInfo2 != null) {
                    // Applies to the SDK globally rather than to this ad, so it works even before
                    // 40017.
                    GlobalSetting.setExtraUserData(loadInfo2);
                }
            } else if (key == 40002) {
                action = MediationValueUtil.objectValue(data.get(10004), Object.class, null);
                Objects.toString(action);
                DebugLog.trace();
                // Without a created ad neither the callback is stored nor a load started.
                if (this.interstitialAd != null) {
                    // Stored before loadFullScreenAD is called, so the callback is already in
                    // place when loading begins.
                    this.loadCallback = MediationValueUtil.covertToFunction(action);
                    this.interstitialAd.loadFullScreenAD();
                }
            }
        }
        return null;
    }

    @Override
    public final SparseArray get() {
        return null;
    }

    /**
     * Builds the helper only on the first call; if the ad is still null then, the helper is built
     * around that null.
     */
    public final void initHelper() {
        if (this.interstitialHelper == null) {
            this.interstitialHelper = new InterstitialAdapterFunction(this.interstitialAd, 0);
        }
    }
}
