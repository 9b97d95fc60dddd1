/*
 * Receives native express ad callbacks from the ad SDK and turns them into GdtNativeAd wrappers
 * and loader notifications. onADLoaded builds one wrapper for each view that has bound data, fills
 * it with numbered values and stores it in the static ContextSlotLoader.adViewMap under its view.
 * Later click, exposure, render and close callbacks look the wrapper up there and forward the
 * event to it. Load failures go to owner.loader.notifyAdFailed. onADClosed removes the map entry
 * and destroys the view, so later events for that view find nothing.
 */
package app.core;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.GdtNativeLoader;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

public final class GdtNativeExpressListener implements NativeExpressAD.NativeExpressADListener {
    /**
     * Supplies the loader that gets success and failure notices and the bidding flag, and becomes
     * each wrapper's manager.
     */
    public final ContextSlotLoader owner;

    public GdtNativeExpressListener(ContextSlotLoader loader) {
        this.owner = loader;
    }

    public final void onADClicked(NativeExpressADView adView) {
        // Views that are not in the map, such as ones skipped at load or already closed, are
        // ignored.
        if (ContextSlotLoader.adViewMap != null) {
            GdtNativeAd nativeAd = (GdtNativeAd) ContextSlotLoader.adViewMap.get(adView);
            if (nativeAd != null) {
                nativeAd.notifyOnClickAd();
            }
        }
    }

    public final void onADClosed(NativeExpressADView adView) {
        if (ContextSlotLoader.adViewMap != null) {
            GdtNativeAd nativeAd = (GdtNativeAd) ContextSlotLoader.adViewMap.get(adView);
            if (nativeAd != null) {
                // A close is reported as a dislike with a fixed reason text, an empty extra map
                // and index -1.
                nativeAd.notifyDislikeClick("gdt信息流模板dislike接口无关闭原因", new HashMap<>());
                nativeAd.notifyDislikeSelect(-1, "gdt信息流模板dislike接口无关闭原因");
            }
            // Removal runs even when no wrapper was found, so the view is dropped from the map
            // either way.
            ContextSlotLoader.adViewMap.remove(adView);
        }
        // The view is destroyed even when the map is null; only a null view is skipped.
        if (adView != null) {
            adView.destroy();
        }
    }

    public final void onADExposure(NativeExpressADView adView) {
        if (ContextSlotLoader.adViewMap != null) {
            GdtNativeAd nativeAd = (GdtNativeAd) ContextSlotLoader.adViewMap.get(adView);
            if (nativeAd != null) {
                nativeAd.notifyOnShowAd();
            }
        }
    }

    public final void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    /**
     * A null or empty list goes straight to notifyAdFailed with code 80001. Otherwise success is
     * reported, even when every view was skipped and the list passed on is empty.
     */
    public final void onADLoaded(List nativeExpressADViews) {
        if (nativeExpressADViews != null) {
            if (nativeExpressADViews.size() != 0) {
                ArrayList arrayList = new ArrayList();
                Iterator it = nativeExpressADViews.iterator();
                while (it.hasNext()) {
                    NativeExpressADView next = (NativeExpressADView) it.next();
                    // Views without bound data are skipped, because every value below is read from
                    // that data.
                    if (!(next == null || next.getBoundData() == null)) {
                        Function<SparseArray<Object>, Object> gMBridge = this.owner.loader.getGMBridge();
                        HashMap hashMap = ContextSlotLoader.adViewMap;
                        GdtNativeLoader loader = this.owner.loader;
                        boolean bidding = this.owner.bidding;
                        GdtNativeAd nativeAd = new GdtNativeAd(loader, gMBridge);
                        nativeAd.shown = false;

                        // A video listener is made for each view, but it is attached only to
                        // pattern type 2.
                        VideoListener videoListener = new VideoListener(nativeAd);

                        nativeAd.adView = (NativeExpressADView) next;
                        nativeAd.manager = this.owner;
                        nativeAd.bidding = bidding;
                        SparseArray<Object> sparseArray = new SparseArray<>();
                        AdData boundData = nativeAd.adView.getBoundData();
                        // The pattern type picks the value stored under key 8060. Type 2 gives 5
                        // and attaches the video listener, 1 or 4 gives 3, 3 gives 4, and any
                        // other type gives 3. For example, type 3 stores 4.
                        if (boundData.getAdPatternType() == 2) {
                            nativeAd.adView.setMediaListener(videoListener);
                            sparseArray.put(8060, 5);
                        } else if (boundData.getAdPatternType() == 4 || boundData.getAdPatternType() == 1) {
                            sparseArray.put(8060, 3);
                        } else if (boundData.getAdPatternType() == 3) {
                            sparseArray.put(8060, 4);
                        } else {
                            sparseArray.put(8060, 3);
                        }
                        sparseArray.put(8033, true);
                        sparseArray.put(8045, boundData.getTitle());
                        sparseArray.put(8046, boundData.getDesc());
                        // If any getter in this block throws, the entries from that point on are
                        // dropped, but the ad is still built, stored and reported.
                        try {
                            sparseArray.put(8075, boundData.getExtraInfo());
                            HashMap hashMap2 = new HashMap();
                            // The nested map holds the pattern type, video duration and ECPM level
                            // under keys 1001, 1009 and 1012.
                            MapHelper.put(hashMap2, 1001, boundData.getAdPatternType());
                            MapHelper.put(hashMap2, 1009, boundData.getVideoDuration());
                            MapHelper.put(hashMap2, 1012, boundData.getECPMLevel());
                            sparseArray.put(8564, hashMap2);
                        } catch (Throwable ignored) {
                        }
                        sparseArray.put(8059, 3);
                        // Client bidding stores the ECPM under 8016 with negative values clamped
                        // to 0, so -1 becomes 0.0. Multi bidding stores only the ECPM level under
                        // 8058. If neither applies, no price is stored.
                        if (nativeAd.isClientBidding()) {
                            sparseArray.put(8016, Math.max(boundData.getECPM(), 0.0d));
                        } else if (nativeAd.isMultiBidding()) {
                            sparseArray.put(8058, boundData.getECPMLevel());
                        }
                        sparseArray.put(8033, true);
                        // Values are pushed into the wrapper before it is put in the map, so a
                        // later lookup finds it already filled.
                        nativeAd.notifyNativeValue(sparseArray);
                        hashMap.put(next, nativeAd);
                        arrayList.add(gMBridge);
                    }
                }
                this.owner.loader.notifyAdSuccess(arrayList);
                return;
            }
        }
        this.owner.loader.notifyAdFailed(80001, "list is empty");
    }

    public final void onNoAD(AdError adError) {
        // A null error still reports failure, with code 80001 and a fixed message.
        if (adError != null) {
            this.owner.loader.notifyAdFailed(adError.getErrorCode(), adError.getErrorMsg());
        } else {
            this.owner.loader.notifyAdFailed(80001, "adError is null");
        }
    }

    public final void onRenderFail(NativeExpressADView nativeExpressADView) {
        if (ContextSlotLoader.adViewMap != null) {
            GdtNativeAd nativeAd = (GdtNativeAd) ContextSlotLoader.adViewMap.get(nativeExpressADView);
            if (nativeAd != null) {
                // Forwards render failure to the wrapper with code 80003.
                nativeAd.notifyRenderFail(nativeExpressADView, 80003, "渲染失败");
            }
        }
    }

    public final void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        if (ContextSlotLoader.adViewMap != null) {
            GdtNativeAd nativeAd = (GdtNativeAd) ContextSlotLoader.adViewMap.get(nativeExpressADView);
            if (nativeAd != null) {
                // Reports success with the fixed sizes -1.0 and -2.0.
                nativeAd.notifyRenderSuccess(-1.0f, -2.0f);
            }
        }
    }
}
