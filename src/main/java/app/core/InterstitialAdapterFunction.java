/*
 * Adapts a UnifiedInterstitialAD to the mediation function interface: the host calls applyFunction
 * with an action code and a SparseArray of arguments, and the notify methods send SparseArray
 * events back through callback. mode, fixed at construction, picks one of two branches: mode 0
 * shows with showFullScreenAD and also handles 40022 and 40023 to attach
 * InterstitialRewardListener, while any other mode shows with show. No events reach the host until
 * action 40009 sets callback. Action 40011 destroys the ad and clears the field, after which
 * queries fall back to their defaults.
 */
package app.core;

import android.app.Activity;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public final class InterstitialAdapterFunction extends AdnAdapterBaseFunction {

    /**
     * Chosen once in the constructor; 0 takes the first branch in every method, and any other
     * value takes the default branch.
     */
    public final int mode;
    /**
     * Set by the constructor and reset to null by action 40011; every action checks it for null
     * first.
     */
    public UnifiedInterstitialAD interstitialAd;
    /**
     * Null until action 40009 stores one; each later 40009 replaces it.
     */
    public Function callback;

    public InterstitialAdapterFunction(UnifiedInterstitialAD ad, int mode) {
        this.mode = mode;
        this.interstitialAd = ad;
    }

    @Override
    public final SparseArray get() {
        return null;
    }

    @Override
    public final Object applyFunction(int action, SparseArray args, Class type) {
        switch (this.mode) {
            case 0:
                switch (action) {
                    // Returns the ad's eCPM, or -1 when there is no ad.
                    case 40003: {
                        UnifiedInterstitialAD ad = interstitialAd;
                        int ecpm = (ad != null) ? ad.getECPM() : -1;
                        DebugLog.trace();
                        return ecpm;
                    }
                    // Returns the eCPM level, or an empty string when there is no ad.
                    case 40004: {
                        UnifiedInterstitialAD ad = interstitialAd;
                        String ecpmLevel = (ad != null) ? ad.getECPMLevel() : "";
                        DebugLog.trace();
                        return ecpmLevel;
                    }
                    // Returns the ad pattern type, or 0 when there is no ad.
                    case 40021: {
                        UnifiedInterstitialAD ad = interstitialAd;
                        int patternType = (ad != null) ? ad.getAdPatternType() : 0;
                        DebugLog.trace();
                        return patternType;
                    }
                    // Attaches a new InterstitialRewardListener, built around this adapter, as the
                    // media listener.
                    case 40022: {
                        DebugLog.trace();
                        UnifiedInterstitialAD ad = interstitialAd;
                        if (ad != null) {
                            ad.setMediaListener(new InterstitialRewardListener(this));
                        }
                        break;
                    }
                    // Same as 40022, but registers the listener as the reward listener.
                    case 40023: {
                        DebugLog.trace();
                        UnifiedInterstitialAD ad = interstitialAd;
                        if (ad != null) {
                            ad.setRewardListener(new InterstitialRewardListener(this));
                        }
                        break;
                    }
                    // Reads the Activity stored under key 50008. Nothing is shown when it or the
                    // ad is missing, and null is returned either way.
                    case 40008: {
                        Activity activity = MediationValueUtil.objectValue(
                                args.get(50008), Activity.class, null);
                        if (interstitialAd != null && activity != null) {
                            activity.toString();
                            DebugLog.trace();
                            interstitialAd.showFullScreenAD(activity);
                        }
                        break;
                    }
                    // Reads the listener under key 50009 and converts it with covertToFunction;
                    // this is the only place callback is set.
                    case 40009: {
                        Object listener = MediationValueUtil.objectValue(
                                args.get(50009), Object.class, null);
                        callback = MediationValueUtil.covertToFunction(listener);
                        break;
                    }
                    // False when there is no ad, otherwise the ad's own isValid answer.
                    case 40010: {
                        UnifiedInterstitialAD ad = interstitialAd;
                        boolean valid = (ad != null) ? ad.isValid() : false;
                        DebugLog.trace();
                        return valid;
                    }
                    // Destroys and then drops the ad, so later calls see no ad; repeating 40011
                    // does nothing.
                    case 40011: {
                        DebugLog.trace();
                        UnifiedInterstitialAD ad = interstitialAd;
                        if (ad != null) {
                            ad.destroy();
                            interstitialAd = null;
                        }
                        break;
                    }
                    // True once the ad is gone, whether destroyed by 40011 or null from the start.
                    case 40012: {
                        UnifiedInterstitialAD ad = interstitialAd;
                        DebugLog.trace();
                        return ad == null;
                    }
                    // The bid price under key 50007 defaults to 0, and the win notice is still
                    // sent with that 0.
                    case 40013: {
                        int bidPrice = MediationValueUtil.objectValue(
                                args.get(50007), Integer.class, 0);
                        DebugLog.trace();
                        UnifiedInterstitialAD ad = interstitialAd;
                        if (ad != null) {
                            ad.sendWinNotification(bidPrice);
                        }
                        break;
                    }
                    // Reads the map under key 50010 and parses its bidding_lose_reason entry. A
                    // loss notice goes out only when the parsed reason is above 0: for example, 2
                    // sends it, while 0 or a negative value sends nothing.
                    case 40014: {
                        Map mediaExtraInfo = MediationValueUtil.objectValue(
                                args.get(50010), Map.class, null);
                        Objects.toString(mediaExtraInfo);
                        DebugLog.trace();
                        if (mediaExtraInfo != null && interstitialAd != null) {
                            int lossReason = BidLossParser.parse(mediaExtraInfo.get("bidding_lose_reason"));
                            if (lossReason > 0) {
                                interstitialAd.sendLossNotification(0, lossReason, null);
                            }
                        }
                        break;
                    }
                    // Returns the ad's extra info map, or null when there is no ad.
                    case 40015: {
                        UnifiedInterstitialAD ad = interstitialAd;
                        Map extraInfo = (ad != null) ? ad.getExtraInfo() : null;
                        Objects.toString(extraInfo);
                        DebugLog.trace();
                        return extraInfo;
                    }
                }
                return null;
            // Same actions as mode 0, except that 40008 calls show rather than showFullScreenAD,
            // and 40022 and 40023 are not handled, so they return null here.
            default:
                switch (action) {
                    case 40003: {
                        UnifiedInterstitialAD ad = interstitialAd;
                        int ecpm = (ad != null) ? ad.getECPM() : -1;
                        DebugLog.trace();
                        return ecpm;
                    }
                    case 40004: {
                        UnifiedInterstitialAD ad = interstitialAd;
                        String ecpmLevel = (ad != null) ? ad.getECPMLevel() : "";
                        DebugLog.trace();
                        return ecpmLevel;
                    }
                    case 40008: {
                        Activity activity = MediationValueUtil.objectValue(
                                args.get(50008), Activity.class, null);
                        if (interstitialAd != null && activity != null) {
                            activity.toString();
                            DebugLog.trace();
                            interstitialAd.show(activity);
                        }
                        break;
                    }
                    case 40009: {
                        Object listener = MediationValueUtil.objectValue(
                                args.get(50009), Object.class, null);
                        callback = MediationValueUtil.covertToFunction(listener);
                        break;
                    }
                    case 40010: {
                        UnifiedInterstitialAD ad = interstitialAd;
                        boolean valid = (ad != null) ? ad.isValid() : false;
                        DebugLog.trace();
                        return valid;
                    }
                    case 40011: {
                        DebugLog.trace();
                        UnifiedInterstitialAD ad = interstitialAd;
                        if (ad != null) {
                            ad.destroy();
                            interstitialAd = null;
                        }
                        break;
                    }
                    case 40012: {
                        UnifiedInterstitialAD ad = interstitialAd;
                        DebugLog.trace();
                        return ad == null;
                    }
                    case 40013: {
                        int bidPrice = MediationValueUtil.objectValue(
                                args.get(50007), Integer.class, 0);
                        DebugLog.trace();
                        UnifiedInterstitialAD ad = interstitialAd;
                        if (ad != null) {
                            ad.sendWinNotification(bidPrice);
                        }
                        break;
                    }
                    case 40014: {
                        Map mediaExtraInfo = MediationValueUtil.objectValue(
                                args.get(50010), Map.class, null);
                        Objects.toString(mediaExtraInfo);
                        DebugLog.trace();
                        if (mediaExtraInfo != null && interstitialAd != null) {
                            int lossReason = BidLossParser.parse(mediaExtraInfo.get("bidding_lose_reason"));
                            if (lossReason > 0) {
                                interstitialAd.sendLossNotification(0, lossReason, null);
                            }
                        }
                        break;
                    }
                    case 40015: {
                        UnifiedInterstitialAD ad = interstitialAd;
                        Map extraInfo = (ad != null) ? ad.getExtraInfo() : null;
                        Objects.toString(extraInfo);
                        DebugLog.trace();
                        return extraInfo;
                    }
                    // Listed last in this branch but behaves exactly as 40021 does in mode 0.
                    case 40021: {
                        UnifiedInterstitialAD ad = interstitialAd;
                        int patternType = (ad != null) ? ad.getAdPatternType() : 0;
                        DebugLog.trace();
                        return patternType;
                    }
                }
                return null;
        }
    }

    /**
     * Sends 60004 under key -99999987 and Void.class under -99999985 in both modes; the callback's
     * return value is ignored.
     */
    public final void notifyReady() {
        switch (this.mode) {
            case 0:
                if (callback != null) {
                    // A fresh SparseArray is built for each event, so the callback never receives
                    // a reused array.
                    SparseArray result = new SparseArray();
                    result.put(-99999987, 60004);
                    result.put(-99999985, Void.class);
                    callback.apply(result);
                }
                break;
            default:
                if (callback != null) {
                    SparseArray result = new SparseArray();
                    result.put(-99999987, 60004);
                    result.put(-99999985, Void.class);
                    callback.apply(result);
                }
                break;
        }
    }

    /**
     * Sends 60005 in mode 0 and 60006 otherwise, with Void.class under -99999985.
     */
    public final void notifyLoaded() {
        switch (this.mode) {
            case 0:
                if (callback != null) {
                    SparseArray result = new SparseArray();
                    CommonUtils2.putIntAndClass(60005, result, -99999987, -99999985, Void.class);
                    callback.apply(result);
                }
                break;
            default:
                if (callback != null) {
                    SparseArray result = new SparseArray();
                    CommonUtils2.putIntAndClass(60006, result, -99999987, -99999985, Void.class);
                    callback.apply(result);
                }
                break;
        }
    }

    /**
     * Sends 60009 in both modes, built the same way as notifyReady.
     */
    public final void notifyClick() {
        switch (this.mode) {
            case 0:
                if (callback != null) {
                    SparseArray result = new SparseArray();
                    result.put(-99999987, 60009);
                    result.put(-99999985, Void.class);
                    callback.apply(result);
                }
                break;
            default:
                if (callback != null) {
                    SparseArray result = new SparseArray();
                    result.put(-99999987, 60009);
                    result.put(-99999985, Void.class);
                    callback.apply(result);
                }
                break;
        }
    }

    /**
     * Sends 60006 in mode 0 and 60011 otherwise; like the other notify methods, it is skipped
     * while callback is null.
     */
    public final void notifyExposure() {
        switch (this.mode) {
            case 0:
                if (callback != null) {
                    SparseArray result = new SparseArray();
                    CommonUtils2.putIntAndClass(60006, result, -99999987, -99999985, Void.class);
                    callback.apply(result);
                }
                break;
            default:
                if (callback != null) {
                    SparseArray result = new SparseArray();
                    CommonUtils2.putIntAndClass(60011, result, -99999987, -99999985, Void.class);
                    callback.apply(result);
                }
                break;
        }
    }
}
