/*
 * Connects a mediation adapter to one NativeExpressADView by answering integer option codes in
 * applyFunction. Some codes read bid and content data from the view's bound AdData. Others render
 * the view, set its bid price, send win or loss notices, store a callback function or tear the
 * view down. The destroyed flag and the shared cache map tie teardown to the AdLoader that created
 * the view.
 */
package app.core;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.pi.LADI;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class NativeExpressAdFunction extends AdnAdapterBaseFunction {

    public NativeExpressADView adView;

    public Function callbackFunction;

    public AdLoader cacheRef;

    /**
     * Volatile so that a query for option 40012 on another thread sees teardown as soon as it
     * starts.
     */
    public volatile boolean destroyed;


    @Override
    public final SparseArray get() {
        return null;
    }

    /**
     * Read options return a default when the view or its bound data is missing: 0 for eCPM, "" for
     * level, title and description, and 4 for pattern type. Action options and unknown codes fall
     * through to the final null.
     */
    @Override
    public final Object applyFunction(int option, SparseArray options, Class classType) {
        if (option == 40003) {
            NativeExpressADView adView = this.adView;
            int ecpm = 0;
            if (adView != null) {
                AdData boundData = adView.getBoundData();
                if (boundData != null) {
                    ecpm = boundData.getECPM();
                }
            }
            DebugLog.trace();
            return ecpm;
        } else if (option == 40004) {
            NativeExpressADView adView = this.adView;
            String ecpmLevel = "";
            if (adView != null) {
                AdData boundData = adView.getBoundData();
                if (boundData != null) {
                    ecpmLevel = boundData.getECPMLevel();
                }
            }
            DebugLog.trace();
            return ecpmLevel;
        } else if (option == 40021) {
            NativeExpressADView adView = this.adView;
            int patternType = 4;
            if (adView != null) {
                AdData boundData = adView.getBoundData();
                if (boundData != null) {
                    patternType = boundData.getAdPatternType();
                }
            }
            DebugLog.trace();
            return patternType;
        } else if (option == 40022) {
            DebugLog.trace();
            NativeExpressADView adView = this.adView;
            if (adView != null) {
                // This installs the media listener only when a view exists, so calling it before a
                // view is set does nothing.
                adView.setMediaListener(new AdCallbackFactory(this, 4));
            }

        } else if (option == 40032) {
            NativeExpressADView adView = this.adView;
            String title = "";
            if (adView != null) {
                AdData boundData = adView.getBoundData();
                if (boundData != null) {
                    title = boundData.getTitle();
                }
            }
            DebugLog.trace();
            return title;
        } else if (option == 40033) {
            NativeExpressADView adView = this.adView;
            String description = "";
            if (adView != null) {
                AdData boundData = adView.getBoundData();
                if (boundData != null) {
                    description = boundData.getDesc();
                }
            }
            DebugLog.trace();
            return description;
        } else if (option == 40034) {
            DebugLog.trace();
            NativeExpressADView adView = this.adView;
            if (adView != null) {
                adView.render();
            }
        } else if (option == 40007) {
            if (this.adView != null) {
                // The bid price comes from options key 50007 and defaults to 0 when it is absent
                // or not an Integer.
                int bidEcpm = MediationValueUtil.objectValue(options.get(50007), Integer.class, 0);
                DebugLog.trace();
                this.adView.setBidECPM(bidEcpm);
            }
        } else if (option == 40035) {
            Objects.toString(this.adView);
            DebugLog.trace();
            return this.adView;
        } else if (option == 40011) {
            DebugLog.trace();
            // The flag is set before the cache entry and the view are released, so status queries
            // report destroyed even while teardown is still running.
            this.destroyed = true;
            AdLoader cacheRef = this.cacheRef;
            if (cacheRef != null) {
                NativeExpressADView adView = this.adView;
                ConcurrentHashMap adViewMap = cacheRef.adViewMap;
                if (adViewMap != null && adView != null) {
                    // The view is the map key, so it is removed only when both the map and the
                    // view are present.
                    adViewMap.remove(adView);
                }
            }
            NativeExpressADView adView = this.adView;
            if (adView != null) {
                adView.destroy();
            }
        } else if (option == 40012) {
            Boolean isDestroyed = this.destroyed;
            DebugLog.trace();
            return isDestroyed;
        } else if (option == 40013) {
            // The win price is read from the same key 50007 as the bid price.
            int winPrice = MediationValueUtil.objectValue(options.get(50007), Integer.class, 0);
            DebugLog.trace();
            IBidding ibidding = this.adView;
            if (ibidding != null) {
                ibidding.sendWinNotification(winPrice);
            }
        } else if (option == 40014) {
            Map lossInfo = MediationValueUtil.objectValue(options.get(50010), Map.class, null);
            Objects.toString(lossInfo);
            DebugLog.trace();
            if (lossInfo != null) {
                IBidding ibidding = this.adView;
                if (ibidding != null) {
                    // Only a positive parsed reason sends a loss notice. A reason of 0 or below,
                    // or a missing loss map, sends nothing.
                    int loseReason = BidLossParser.parse(lossInfo.get("bidding_lose_reason"));
                    if (loseReason > 0) {
                        ibidding.sendLossNotification(0, loseReason, null);
                    }
                }
            }
        } else if (option == 40009) {
            // The raw value under key 50009 is converted to a Function and replaces any earlier
            // callback. A null value stores whatever the conversion returns for null.
            this.callbackFunction = MediationValueUtil.covertToFunction(MediationValueUtil.objectValue(options.get(50009), Object.class, null));
        } else if (option == 40015) {
            LADI ladi = this.adView;
            // Returns null when no view is set.
            Map extraInfo = ladi != null ? ladi.getExtraInfo() : null;
            Objects.toString(extraInfo);
            DebugLog.trace();
            return extraInfo;
        }
        return null;
    }
}
