/*
 * Adapts a native ad object from the ad SDK (NativeUnifiedADData) to a mediation layer that calls
 * applyFunction with a numeric method id and a SparseArray of parameters keyed by numeric ids.
 * Getter ids return ad fields boxed, with fallbacks such as "", 0, -1 or false when no ad is held.
 * View ids create containers and media views or bind the ad, its video and its click views.
 * Bidding ids pass ECPM, win and loss notices to the ad. State is shared through adData, which
 * 40011 destroys and clears, the destroyed flag, and the callback installed by 40009 and fired by
 * runCallback.
 */
package app.core;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.pi.IBidding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public final class GdtNativeAdAdapter2 extends AdnAdapterBaseFunction {
    /**
     * Handed to bindMediaView by 40058. This class only reads it, so it may still be null when the
     * video is bound.
     */
    public AdEventListenerBridge eventListener;
    /**
     * Set by 40009 and invoked by runCallback. Until 40009 runs it stays null, and runCallback
     * then does nothing.
     */
    public Function callback;
    /**
     * The wrapped ad. Every branch that uses it checks it for null first, and 40011 clears it
     * after destroying it, so later getters return their fallbacks.
     */
    public NativeUnifiedADData adData;
    /**
     * Set by 40011 and read by 40012. Being volatile, a write on one thread is seen by a read on
     * another.
     */
    public volatile boolean destroyed;

    @Override
    public final SparseArray get() {
        // Supplies no parameter array of its own; the adapter's data is reached through
        // applyFunction.
        return null;
    }

    // Dispatches a mediation call by its numeric id; values are returned boxed, actions return null.
    @Override
    public final Object applyFunction(final int methodId, final SparseArray params, final Class resultType) {
        // Text getters: the title here, then the description, call-to-action text, icon URL and
        // image URL. Each returns "" when no ad is held.
        if (methodId == 40032) {
            Object result = adData != null ? adData.getTitle() : "";
            DebugLog.trace();
            return result;
        } else if (methodId == 40033) {
            Object result = adData != null ? adData.getDesc() : "";
            DebugLog.trace();
            return result;
        } else if (methodId == 40045) {
            Object result = adData != null ? adData.getCTAText() : "";
            DebugLog.trace();
            return result;
        } else if (methodId == 40046) {
            Object result = adData != null ? adData.getIconUrl() : "";
            DebugLog.trace();
            return result;
        } else if (methodId == 40047) {
            Object result = adData != null ? adData.getImgUrl() : "";
            DebugLog.trace();
            return result;
        } else if (methodId == 40048) {
            // Picture width and height (40049) are boxed ints and fall back to 0.
            Object result = adData != null ? adData.getPictureWidth() : 0;
            DebugLog.trace();
            return result;
        } else if (methodId == 40049) {
            Object result = adData != null ? adData.getPictureHeight() : 0;
            DebugLog.trace();
            return result;
        } else if (methodId == 40050) {
            // Without an ad, an empty list is returned rather than null.
            List<String> list = adData != null ? adData.getImgList() : new ArrayList<>(0);
            Objects.toString(list);
            if (list != null) {
                list.size();
            }
            DebugLog.trace();
            return list;
        } else if (methodId == 40051) {
            // App score falls back to 0, and the app-ad flag (40052) falls back to false.
            Object result = adData != null ? adData.getAppScore() : 0;
            DebugLog.trace();
            return result;
        } else if (methodId == 40052) {
            Object result = adData != null ? adData.isAppAd() : false;
            DebugLog.trace();
            return result;
        } else if (methodId == 40038) {
            String value = "";
            if (adData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    value = appMiitInfo.getAppName();
                }
            }
            DebugLog.trace();
            return value;
        } else if (methodId == 40039) {
            String value = "";
            if (adData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    value = appMiitInfo.getAuthorName();
                }
            }
            DebugLog.trace();
            return value;
        } else if (methodId == 40040) {
            long value = 0L;
            if (adData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    value = appMiitInfo.getPackageSizeBytes();
                }
            }
            DebugLog.trace();
            // Returned boxed as a Long rather than an Integer, so the caller must unbox it as a
            // long.
            return value;
        } else if (methodId == 40041) {
            String value = "";
            if (adData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    value = appMiitInfo.getPermissionsUrl();
                }
            }
            DebugLog.trace();
            return value;
        } else if (methodId == 40042) {
            String value = "";
            if (adData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    value = appMiitInfo.getPrivacyAgreement();
                }
            }
            DebugLog.trace();
            return value;
        } else if (methodId == 40044) {
            String value = "";
            if (adData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    value = appMiitInfo.getDescriptionUrl();
                }
            }
            DebugLog.trace();
            return value;
        } else if (methodId == 40043) {
            String value = "";
            if (adData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    value = appMiitInfo.getVersionName();
                }
            }
            DebugLog.trace();
            return value;
        } else if (methodId == 40003) {
            // ECPM falls back to -1, unlike the 0 fallbacks used elsewhere. The ECPM level (40004)
            // falls back to "".
            Object result = adData != null ? adData.getECPM() : -1;
            DebugLog.trace();
            return result;
        } else if (methodId == 40004) {
            Object result = adData != null ? adData.getECPMLevel() : "";
            DebugLog.trace();
            return result;
        } else if (methodId == 40010) {
            // After 40011 has cleared adData, this reports false.
            Object result = adData != null ? adData.isValid() : false;
            DebugLog.trace();
            return result;
        } else if (methodId == 40054) {
            // Reports whether the value under 50013 is a NativeAdContainer. A null view gives
            // false.
            View view = MediationValueUtil.objectValue(params.get(50013), View.class, null);
            Object result = view instanceof NativeAdContainer;
            DebugLog.trace();
            return result;
        } else if (methodId == 40055) {
            Context context = MediationValueUtil.objectValue(params.get(10000), Context.class, null);
            Objects.toString(context);
            DebugLog.trace();
            // Builds a new container from the Context under 10000 on each call, or returns null
            // when there is no Context.
            return context != null ? new NativeAdContainer(context) : null;
        } else if (methodId == 40056) {
            Context context = MediationValueUtil.objectValue(params.get(10000), Context.class, null);
            ViewGroup container = MediationValueUtil.objectValue(params.get(50013), ViewGroup.class, null);
            // The layout params under 50017 and the two lists under 50018 and 50019 go unchanged
            // to bindAdToView.
            FrameLayout.LayoutParams layoutParams = MediationValueUtil.objectValue(params.get(50017), FrameLayout.LayoutParams.class, null);
            List list1 = MediationValueUtil.objectValue(params.get(50018), List.class, null);
            List list2 = MediationValueUtil.objectValue(params.get(50019), List.class, null);
            Objects.toString(context);
            Objects.toString(container);
            Objects.toString(layoutParams);
            Objects.toString(list1);
            Objects.toString(list2);
            DebugLog.trace();
            // Binds only when the container is a NativeAdContainer, such as one made by 40055.
            // Otherwise nothing is bound, and like every action branch this returns null.
            if (adData != null && (container instanceof NativeAdContainer)) {
                adData.bindAdToView(context, (NativeAdContainer) container, layoutParams, list1, list2);
            }
        } else if (methodId == 40057) {
            Context context = MediationValueUtil.objectValue(params.get(10000), Context.class, null);
            Objects.toString(context);
            DebugLog.trace();
            // Like 40055, but it creates a MediaView, or returns null without a Context.
            return context != null ? new MediaView(context) : null;
        } else if (methodId == 40058) {
            ViewGroup container = MediationValueUtil.objectValue(params.get(50013), ViewGroup.class, null);
            Object videoOption = MediationValueUtil.objectValue(params.get(50020), Object.class, null);
            Objects.toString(container);
            Objects.toString(videoOption);
            DebugLog.trace();
            // A default-built VideoOption is used unless the value under 50020 is already a
            // VideoOption. Any other type there is ignored.
            VideoOption instance = new VideoOption.Builder().build();
            if (videoOption instanceof VideoOption) {
                instance = (VideoOption) videoOption;
            }
            // Video is bound only into a MediaView, such as one from 40057, and only while an ad
            // is held.
            if ((container instanceof MediaView) && adData != null) {
                adData.bindMediaView((MediaView) container, instance, eventListener);
            }
        } else if (methodId == 40059) {
            List list = MediationValueUtil.objectValue(params.get(50021), List.class, null);
            Objects.toString(list);
            DebugLog.trace();
            if (adData != null) {
                // Registers the list under 50021 as call-to-action views. A null list is passed on
                // as it is.
                adData.bindCTAViews(list);
            }
        } else if (methodId == 40060) {
            DebugLog.trace();
            // Without an ad, for example after 40011, no listener is registered.
            NativeUnifiedADData adData = this.adData;
            if (adData != null) {
                // Each call creates a new bridge, and the bridge is not stored in eventListener.
                adData.setNativeAdEventListener(new AdEventListenerBridge(this));
            }
        } else if (methodId == 40061) {
            DebugLog.trace();
            if (adData != null) {
                // Resume and pauseVideo (40062) do nothing without an ad.
                adData.resume();
            }
        } else if (methodId == 40062) {
            DebugLog.trace();
            if (adData != null) {
                adData.pauseVideo();
            }
        } else if (methodId == 40011) {
            DebugLog.trace();
            // The flag is set before the null check, so a second destroy, or one with no ad, still
            // marks the adapter destroyed.
            destroyed = true;
            if (adData != null) {
                adData.destroy();
                adData = null;
            }
        } else if (methodId == 40012) {
            // Only 40011 changes this flag, and nothing here resets it to false.
            Object result = destroyed;
            DebugLog.trace();
            return result;
        } else if (methodId == 40021) {
            // Pattern type falls back to 0, and extra info (40015) falls back to null.
            Object result = adData != null ? adData.getAdPatternType() : 0;
            DebugLog.trace();
            return result;
        } else if (methodId == 40015) {
            Object result = adData != null ? adData.getExtraInfo() : null;
            Objects.toString(result);
            DebugLog.trace();
            return result;
        } else if (methodId == 40007) {
            if (adData != null) {
                // The bid comes from 50007, with 0 as the fallback passed to objectValue. Without
                // an ad nothing is read or sent.
                Integer bidECPM = MediationValueUtil.objectValue(params.get(50007), Integer.class, 0);
                DebugLog.trace();
                adData.setBidECPM(bidECPM);
            }
        } else if (methodId == 40013) {
            Integer winPrice = MediationValueUtil.objectValue(params.get(50007), Integer.class, 0);
            DebugLog.trace();
            // The win price uses the same key, 50007, as 40007. The ad is reached through its
            // IBidding interface.
            IBidding bidding = adData;
            if (bidding != null) {
                bidding.sendWinNotification(winPrice);
            }
        } else if (methodId == 40014) {
            Map subMap = MediationValueUtil.objectValue(params.get(50010), Map.class, null);
            Objects.toString(subMap);
            DebugLog.trace();
            if (subMap != null) {
                if (adData != null) {
                    // The loss reason comes from the map's "bidding_lose_reason" entry. A notice
                    // is sent only when BidLossParser returns a positive code, so a result of 0 or
                    // below sends nothing. The call always passes 0 first and null last.
                    int code = BidLossParser.parse(subMap.get("bidding_lose_reason"));
                    if (code > 0) {
                        adData.sendLossNotification(0, code, null);
                    }
                }
            }
        } else if (methodId == 40065) {
            DebugLog.trace();
            NativeUnifiedADData adData = this.adData;
            if (adData != null) {
                adData.negativeFeedback();
            }
        } else if (methodId == 40009) {
            // Replaces any earlier callback with the function converted from the value under
            // 50009. Unlike most branches, it logs no trace.
            callback = MediationValueUtil.covertToFunction(MediationValueUtil.objectValue(params.get(50009), Object.class, null));
        } else if (methodId == 40063) {
            DebugLog.trace();
            NativeUnifiedADData adData = this.adData;
            if (adData != null) {
                // Pausing and resuming (40064) an app download act only while an ad is held.
                adData.pauseAppDownload();
            }
        } else if (methodId == 40064) {
            DebugLog.trace();
            NativeUnifiedADData adData = this.adData;
            if (adData != null) {
                adData.resumeAppDownload();
            }
        } else if (methodId == 40053) {
            // App status falls back to 1, not 0, when no ad is held.
            Object result = adData != null ? adData.getAppStatus() : 1;
            DebugLog.trace();
            return result;
        }

        // Reached by unknown ids and by every action branch, which return no value.
        return null;
    }

    // Sends event 60004 to the registered callback, if any.
    public final void runCallback() {
        if (callback != null) {
            // A new array is built on each call, and the callback's return value is ignored.
            SparseArray n = new SparseArray<>();
            CommonUtils2.putIntAndClass(60004, n, -99999987, -99999985, Void.class);
            callback.apply(n);
        }
    }
}
