/*
 * Answers integer function ids from an ad mediation layer by reading from, or acting on, the
 * native ad object held in mAdData. Arguments arrive in a SparseArray under integer keys and are
 * unpacked with MediationValueUtil.objectValue, each with a fallback value. When no ad is held,
 * getter ids return a fixed default and action ids do nothing; unmatched ids return null. Id 40009
 * stores a callback that notifyCallback later invokes. Id 40011 destroys the ad and drops it, so
 * every later call gets the no-ad defaults.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/**
 * 广点通原生广告的聚合功能实现
 */
public final class NativeAdFunction extends AdnAdapterBaseFunction {

    /**
     * The callback stored by id 40009 from the value under key 50009. It is null until then, and
     * while it is null notifyCallback does nothing.
     */
    public Function mFunction;

    /**
     * The ad object that every branch reads. It is assigned from outside this class and cleared by
     * id 40011 after destroy.
     */
    public NativeUnifiedADData mAdData;

    /**
     * Volatile so that id 40012 on one thread sees a destroy performed on another. Only id 40011
     * writes it, always to true.
     */
    volatile public boolean mIsDestroyed = false;
    /**
     * Passed to bindMediaView by id 40058. Id 40060 registers its own new NativeAdListener rather
     * than using this field.
     */
    public NativeAdListener mNativeAdEventListener;

    @Override
    public SparseArray get() {
        return null;
    }

    @Override
    public Object applyFunction(int funcId, SparseArray array, Class cls) {
        // Ids 40038 to 40044 read the app info block. A missing ad or a missing block gives an
        // empty string, or 0 for the package size.
        if (funcId == 40038) {
            String retStr = "";
            if (mAdData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = mAdData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    retStr = appMiitInfo.getAppName();
                }
            }

            DebugLog.trace();
            return retStr;
        } else if (funcId == 40039) {
            String retStr = "";
            if (mAdData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = mAdData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    retStr = appMiitInfo.getAuthorName();
                }
            }

            DebugLog.trace();
            return retStr;
        } else if (funcId == 40040) {
            long retLong = 0;
            if (mAdData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = mAdData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    retLong = appMiitInfo.getPackageSizeBytes();
                }
            }

            DebugLog.trace();
            // Returned boxed as a Long, unlike the Integer results for picture size and score.
            return retLong;
        } else if (funcId == 40041) {
            String retStr = "";
            if (mAdData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = mAdData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    retStr = appMiitInfo.getPermissionsUrl();
                }
            }

            DebugLog.trace();
            return retStr;
        } else if (funcId == 40042) {
            String retStr = "";
            if (mAdData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = mAdData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    retStr = appMiitInfo.getPrivacyAgreement();
                }
            }

            DebugLog.trace();
            return retStr;
        } else if (funcId == 40044) {
            String retStr = "";
            if (mAdData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = mAdData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    retStr = appMiitInfo.getDescriptionUrl();
                }
            }

            DebugLog.trace();
            return retStr;
        } else if (funcId == 40043) {
            String retStr = "";
            if (mAdData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = mAdData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    retStr = appMiitInfo.getVersionName();
                }
            }

            DebugLog.trace();
            return retStr;
        } else if (funcId == 40032) {
            // Ids 40032, 40033 and 40045 to 40047 return the ad's text and URLs as the ad reports
            // them, or an empty string when no ad is held.
            String retStr = "";
            if (mAdData != null) {
                retStr = mAdData.getTitle();
            }

            DebugLog.trace();
            return retStr;
        } else if (funcId == 40033) {
            String retStr = "";
            if (mAdData != null) {
                retStr = mAdData.getDesc();
            }

            DebugLog.trace();
            return retStr;
        } else if (funcId == 40045) {
            String retStr = "";
            if (mAdData != null) {
                retStr = mAdData.getCTAText();
            }

            DebugLog.trace();
            return retStr;
        } else if (funcId == 40046) {
            String retStr = "";
            if (mAdData != null) {
                retStr = mAdData.getIconUrl();
            }

            DebugLog.trace();
            return retStr;
        } else if (funcId == 40047) {
            String retStr = "";
            if (mAdData != null) {
                retStr = mAdData.getImgUrl();
            }

            DebugLog.trace();
            return retStr;
        } else if (funcId == 40048) {
            // Picture width and height, ids 40048 and 40049, default to 0.
            int width = 0;
            if (mAdData != null) {
                width = mAdData.getPictureWidth();
            }

            DebugLog.trace();
            return width;
        } else if (funcId == 40049) {
            int height = 0;
            if (mAdData != null) {
                height = mAdData.getPictureHeight();
            }

            DebugLog.trace();
            return height;
        } else if (funcId == 40050) {
            List<String> urls;
            // With no ad the result is an empty list; with an ad it is whatever getImgList
            // returns, passed through unchanged.
            if (mAdData != null) {
                urls = mAdData.getImgList();
            } else {
                urls = new ArrayList<>(0);
            }

            Objects.toString(urls);
            if (urls != null) {
                urls.size();
            }
            DebugLog.trace();
            return urls;
        } else if (funcId == 40051) {
            int score = 0;
            if (mAdData != null) {
                score = mAdData.getAppScore();
            }

            DebugLog.trace();
            return score;
        } else if (funcId == 40052) {
            boolean result = false;
            if (mAdData != null) {
                result = mAdData.isAppAd();
            }

            DebugLog.trace();
            return result;
        } else if (funcId == 40003) {
            // With no ad the eCPM is -1 rather than 0, while the level string below defaults to
            // empty.
            int ecpm = -1;
            if (mAdData != null) {
                ecpm = mAdData.getECPM();
            }

            DebugLog.trace();
            return ecpm;
        } else if (funcId == 40004) {
            String ecpmLevel = "";
            if (mAdData != null) {
                ecpmLevel = mAdData.getECPMLevel();
            }

            DebugLog.trace();
            return ecpmLevel;
        } else if (funcId == 40053) {
            // App status defaults to 1, not 0, when no ad is held.
            int status = 1;
            if (mAdData != null) {
                status = mAdData.getAppStatus();
            }

            DebugLog.trace();
            return status;
        } else if (funcId == 40010) {
            // Validity is false with no ad, so after id 40011 this always reports invalid.
            boolean result = false;
            if (mAdData != null) {
                result = mAdData.isValid();
            }

            DebugLog.trace();
            return result;
        } else if (funcId == 40054) {
            // True only when key 50013 holds a NativeAdContainer. A missing value or any other
            // view gives false.
            Object objectValue = MediationValueUtil.objectValue(array.get(50013), View.class, null);
            boolean result = objectValue instanceof NativeAdContainer;

            DebugLog.trace();
            return result;
        } else if (funcId == 40055) {
            // Builds a container from the Context under key 10000. With no context the branch
            // falls through and returns null.
            Context context = MediationValueUtil.objectValue(array.get(10000), Context.class, null);
            Objects.toString(context);

            DebugLog.trace();

            if (context != null) {
                return new NativeAdContainer(context);
            }
        } else if (funcId == 40056) {
            Context context = MediationValueUtil.objectValue(array.get(10000), Context.class, null);
            // Binding requires both a held ad and a parent under key 50013 that is a
            // NativeAdContainer; otherwise nothing happens. The layout params (50017) and the
            // click and custom view lists (50018, 50019) are passed on as found, and may be null.
            ViewGroup parent = MediationValueUtil.objectValue(array.get(50013), ViewGroup.class, null);
            FrameLayout.LayoutParams layoutParams = MediationValueUtil.objectValue(array.get(50017), FrameLayout.LayoutParams.class, null);
            List<View> clickViews = MediationValueUtil.objectValue(array.get(50018), List.class, null);
            List<View> customViews = MediationValueUtil.objectValue(array.get(50019), List.class, null);

            Objects.toString(context);
            Objects.toString(parent);
            Objects.toString(layoutParams);
            Objects.toString(clickViews);
            Objects.toString(customViews);
            DebugLog.trace();
            if (mAdData != null) {
                if (parent instanceof NativeAdContainer) {
                    mAdData.bindAdToView(context, (NativeAdContainer) parent, layoutParams, clickViews, customViews);
                }
            }
        } else if (funcId == 40057) {
            // Works like id 40055 but builds a MediaView.
            Context context = MediationValueUtil.objectValue(array.get(10000), Context.class, null);
            Objects.toString(context);

            DebugLog.trace();

            if (context != null) {
                return new MediaView(context);
            }
        } else if (funcId == 40058) {
            ViewGroup parent = MediationValueUtil.objectValue(array.get(50013), ViewGroup.class, null);
            Object objectValue = MediationValueUtil.objectValue(array.get(50020), Object.class, null);

            Objects.toString(parent);
            Objects.toString(objectValue);
            DebugLog.trace();
            // Starts from default options built by a fresh VideoOption.Builder, and uses the value
            // under key 50020 only when it is a VideoOption.
            VideoOption.Builder builder = (new VideoOption.Builder());
            VideoOption videoOption = builder.build();
            if (objectValue instanceof VideoOption) {
                videoOption = (VideoOption) objectValue;
            }
            // Binds only when the parent under key 50013 is a MediaView and an ad is held.
            if (parent instanceof MediaView) {
                if (mAdData != null) {
                    mAdData.bindMediaView((MediaView) parent, videoOption, mNativeAdEventListener);
                }
            }
        } else if (funcId == 40059) {
            // CTA views come from key 50021, not from the click-view key that id 40056 uses.
            List<View> clickViews = MediationValueUtil.objectValue(array.get(50021), List.class, null);

            Objects.toString(clickViews);
            DebugLog.trace();
            if (mAdData != null) {
                mAdData.bindCTAViews(clickViews);
            }
        } else if (funcId == 40060) {
            DebugLog.trace();
            if (mAdData != null) {
                // The new listener wraps this object, and no field here keeps a reference to it.
                mAdData.setNativeAdEventListener(new NativeAdListener(this));
            }
        } else if (funcId == 40009) {
            Object objectValue = MediationValueUtil.objectValue(array.get(50009), Object.class, null);

            // Replaces any earlier callback; like the other action ids, this branch returns null.
            mFunction = MediationValueUtil.covertToFunction(objectValue);
        } else if (funcId == 40021) {
            // With no ad, the pattern type defaults to 0 and the extra info to null.
            int adPatternType = 0;
            if (mAdData != null) {
                adPatternType = mAdData.getAdPatternType();
            }

            DebugLog.trace();
            return adPatternType;
        } else if (funcId == 40015) {
            Map<String, Object> extraInfo = null;
            if (mAdData != null) {
                extraInfo = mAdData.getExtraInfo();
            }

            Objects.toString(extraInfo);
            DebugLog.trace();
            return extraInfo;
        } else if (funcId == 40061) {
            DebugLog.trace();
            if (mAdData != null) {
                mAdData.resume();
            }
        } else if (funcId == 40062) {
            DebugLog.trace();
            if (mAdData != null) {
                mAdData.pauseVideo();
            }
        } else if (funcId == 40011) {
            DebugLog.trace();
            // The flag is raised before the ad check, so id 40012 reports true even if no ad was
            // ever held. A second call finds mAdData null and skips destroy.
            mIsDestroyed = true;

            if (mAdData != null) {
                mAdData.destroy();
                mAdData = null;
            }
        } else if (funcId == 40012) {
            boolean destroyed = mIsDestroyed;
            DebugLog.trace();
            return destroyed;
        } else if (funcId == 40063) {
            DebugLog.trace();
            if (mAdData != null) {
                mAdData.pauseAppDownload();
            }
        } else if (funcId == 40064) {
            DebugLog.trace();
            if (mAdData != null) {
                mAdData.resumeAppDownload();
            }
        } else if (funcId == 40013) {
            // The price under key 50007 defaults to 0 when absent and is sent even when it is 0.
            int now = MediationValueUtil.objectValue(array.get(50007), Integer.class, 0);

            DebugLog.trace();
            if (mAdData != null) {
                mAdData.sendWinNotification(now);
            }
        } else if (funcId == 40014) {
            Map<String, String> map = MediationValueUtil.objectValue(array.get(50010), Map.class, null);

            Objects.toString(map);
            DebugLog.trace();

            // A loss notice is sent only when a map and an ad both exist and the parsed reason is
            // positive. The first argument is always 0 and the third is null.
            if (map != null && mAdData != null) {
                Object object = map.get("bidding_lose_reason");
                int lossReason = BidLossParser.parse(object);
                if (lossReason > 0) {
                    mAdData.sendLossNotification(0, lossReason, null);
                }
            }
        } else if (funcId == 40065) {
            DebugLog.trace();
            if (mAdData != null) {
                mAdData.negativeFeedback();
            }
        } else if (funcId == 40007) {
            if (mAdData != null) {
                // Unlike id 40013, the price is read only after the ad check, so nothing is
                // unpacked when no ad is held.
                int now = MediationValueUtil.objectValue(array.get(50007), Integer.class, 0);

                DebugLog.trace();

                mAdData.setBidECPM(now);
            }
        }
        return null;
    }

    /**
     * 执行穿山甲回调
     */
    public final void notifyCallback() {
        // Does nothing until id 40009 has stored a callback. Otherwise it passes the callback a
        // fresh SparseArray filled by CommonUtils2.putIntAndClass with id 60004, two fixed values
        // and Void.class.
        if (mFunction != null) {
            SparseArray array = new SparseArray();
            CommonUtils2.putIntAndClass(60004, array, -99999987, -99999985, Void.class);
            mFunction.apply(array);
        }
    }
}
