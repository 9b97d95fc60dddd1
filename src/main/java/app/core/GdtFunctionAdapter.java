/*
 * Serves a mediation layer's integer function calls against a GDT NativeExpressADView.
 * applyFunction checks the id against one branch after another. Getter ids read fields of the
 * view's bound AdData and return a fallback when there is no view or no data. Action ids act on
 * the view, or store a value, and then fall through to return null. Parameters come from the
 * SparseArray by key: 50007 for an integer, 50009 for a function source and 50010 for a map. The
 * destroyed flag that id 40011 sets is what id 40012 reports.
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
import java.util.function.Function;

/**
 * Function adapter for a GDT {@link NativeExpressADView}: maps integer function ids
 * to calls on the view and its bound ad data.
 */
public final class GdtFunctionAdapter extends AdnAdapterBaseFunction {
    /**
     * May be null; every branch that calls a method on it checks for null first.
     */
    public NativeExpressADView adView;

    // Set once the view has been destroyed.
    public volatile boolean destroyed;

    /**
     * Set only by function id 40009, from the object stored under key 50009.
     */
    public Function valueFunction;

    @Override
    public final SparseArray get() {
        // Exposes no value map, so callers get data only through applyFunction.
        return null;
    }

    @Override
    public final Object applyFunction(int functionId, SparseArray hashMap, Class cls) {
        // Stays null for action ids and unknown ids, and these reach the final return null.
        Object obj = null;
        if (functionId == 40003) {
            // ECPM of the bound ad data, 0 when unavailable.
            NativeExpressADView nativeExpressADView = this.adView;
            AdData boundData = nativeExpressADView != null ? nativeExpressADView.getBoundData() : null;
            if (boundData == null) {
                obj = 0;
            } else {
                obj = Integer.valueOf(boundData.getECPM());
            }
            DebugLog.trace();
            return obj;
        } else if (functionId == 40004) {
            // ECPM level of the bound ad data.
            NativeExpressADView nativeExpressADView2 = this.adView;
            AdData boundData2 = nativeExpressADView2 != null ? nativeExpressADView2.getBoundData() : null;
            if (boundData2 == null) {
                obj = "";
            } else {
                obj = boundData2.getECPMLevel();
            }
            DebugLog.trace();
            return obj;
        } else if (functionId == 40021) {
            // Ad pattern type, 4 when unavailable.
            NativeExpressADView nativeExpressADView3 = this.adView;
            AdData boundData3 = nativeExpressADView3 != null ? nativeExpressADView3.getBoundData() : null;
            if (boundData3 == null) {
                obj = 4;
            } else {
                obj = Integer.valueOf(boundData3.getAdPatternType());
            }
            DebugLog.trace();
            return obj;
        } else if (functionId == 40022) {
            DebugLog.trace();
            // Installs a media listener that AdCallbackFactory builds from this adapter with kind
            // 0.
            NativeExpressADView nativeExpressADView4 = this.adView;
            if (nativeExpressADView4 != null) {
                nativeExpressADView4.setMediaListener(new AdCallbackFactory(this, 0));
            }
        } else if (functionId == 40032) {
            // Title of the bound ad data.
            NativeExpressADView nativeExpressADView5 = this.adView;
            AdData boundData5 = nativeExpressADView5 != null ? nativeExpressADView5.getBoundData() : null;
            if (boundData5 == null) {
                obj = "";
            } else {
                obj = boundData5.getTitle();
            }
            DebugLog.trace();
            return obj;
        } else if (functionId == 40033) {
            // Description of the bound ad data.
            NativeExpressADView nativeExpressADView6 = this.adView;
            AdData boundData6 = nativeExpressADView6 != null ? nativeExpressADView6.getBoundData() : null;
            if (boundData6 == null) {
                obj = "";
            } else {
                obj = boundData6.getDesc();
            }
            DebugLog.trace();
            return obj;
        } else if (functionId == 40034) {
            DebugLog.trace();
            NativeExpressADView nativeExpressADView7 = this.adView;
            // Id 40034 renders the view; with no view it does nothing and returns null.
            if (nativeExpressADView7 != null) {
                nativeExpressADView7.render();
            }
        } else if (functionId == 40007) {
            if (this.adView != null) {
                // The integer under key 50007 is read with 0 as the default, and that value is set
                // as the view's bid ECPM.
                int intValue = MediationValueUtil.objectValue(
                        hashMap.get(50007), Integer.class, Integer.valueOf(0)).intValue();
                DebugLog.trace();
                this.adView.setBidECPM(intValue);
            }
        } else if (functionId == 40035) {
            Objects.toString(this.adView);
            DebugLog.trace();
            // Id 40035 returns the view itself, which may be null.
            return this.adView;
        } else if (functionId == 40011) {
            DebugLog.trace();
            // The flag is set before destroy, so id 40012 reports true even when there was no view
            // to destroy.
            this.destroyed = true;
            NativeExpressADView nativeExpressADView8 = this.adView;
            if (nativeExpressADView8 != null) {
                nativeExpressADView8.destroy();
            }
        } else if (functionId == 40012) {
            // Because the field is volatile, a read on another thread sees a destroy that has
            // already been done.
            obj = this.destroyed ? Boolean.TRUE : Boolean.FALSE;
            DebugLog.trace();
            return obj;
        } else if (functionId == 40013) {
            int intValue2 = MediationValueUtil.objectValue(
                    hashMap.get(50007), Integer.class, Integer.valueOf(0)).intValue();
            DebugLog.trace();
            IBidding iBidding = this.adView;
            if (iBidding != null) {
                iBidding.sendWinNotification(intValue2);
            }
        } else if (functionId == 40014) {
            // Loss notice, sent only for a positive loss reason.
            Map map = MediationValueUtil.objectValue(hashMap.get(50010), Map.class, null);
            Objects.toString(map);
            DebugLog.trace();
            // With no map under key 50010, or no view, no loss notification is sent.
            if (map != null) {
                IBidding iBidding2 = this.adView;
                if (iBidding2 != null) {
                    int parseLossReason = BidLossParser.parse(map.get("bidding_lose_reason"));
                    if (parseLossReason > 0) {
                        iBidding2.sendLossNotification(0, parseLossReason, null);
                    }
                }
            }
        } else if (functionId == 40009) {
            // Id 40009 turns the object under key 50009 into a Function and replaces any function
            // stored earlier.
            this.valueFunction = MediationValueUtil.covertToFunction(
                    MediationValueUtil.objectValue(hashMap.get(50009), Object.class, null));
        } else if (functionId == 40015) {
            LADI ladi = this.adView;
            // Id 40015 returns the view's extra info, or null when there is no view.
            obj = ladi != null ? ladi.getExtraInfo() : null;
            Objects.toString(obj);
            DebugLog.trace();
            return obj;
        }
        // Action ids and unmatched ids end here.
        return null;
    }
}
