/*
 * Relays events from the native express ad SDK to the callbacks of an AdLoader. On load, each ad
 * view is wrapped in a NativeExpressAdFunction and stored in the loader's adViewMap, and the whole
 * list goes to the loader's callback. Later per-view events look the view up in that map and
 * forward a SparseArray with an event code to the wrapper's callbackFunction. A view only gets
 * events after onADLoaded has mapped it and something has set its wrapper's callbackFunction,
 * which this class never sets.
 */
package app.core;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class NativeExpressAdListener implements NativeExpressAD.NativeExpressADListener {
    /**
     * Shared with the loader: the handlers below read and write its adViewMap and callback fields.
     */
    public final AdLoader loader;

    public NativeExpressAdListener(AdLoader adLoader) {
        this.loader = adLoader;
    }

    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onADClicked(NativeExpressADView nativeExpressADView) {
        Objects.toString(nativeExpressADView);
        DebugLog.trace();
        // A view that isn't in the map, such as one from a load whose callback was null, gets no
        // event.
        NativeExpressAdFunction nativeExpressAdFunction = this.loader.adViewMap != null ? (NativeExpressAdFunction) this.loader.adViewMap.get(nativeExpressADView) : null;
        if (nativeExpressAdFunction == null || nativeExpressAdFunction.callbackFunction == null) {
            return;
        }
        SparseArray<Object> sparseArray = new SparseArray<>();
        // Passes code 60004, the two negative keys that onADLoaded also fills, and Void.class to
        // CommonUtils2.putIntAndClass.
        CommonUtils2.putIntAndClass(60004, sparseArray, -99999987, -99999985, Void.class);
        nativeExpressAdFunction.callbackFunction.apply(sparseArray);
    }

    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onADClosed(NativeExpressADView nativeExpressADView) {
        Objects.toString(nativeExpressADView);
        DebugLog.trace();
        // Closing sends its event first and then drops the map entry, so any later event for this
        // view is ignored.
        if (this.loader.adViewMap != null) {
            NativeExpressAdFunction nativeExpressAdFunction = (NativeExpressAdFunction) this.loader.adViewMap.get(nativeExpressADView);
            if (nativeExpressAdFunction != null && nativeExpressAdFunction.callbackFunction != null) {
                SparseArray<Object> sparseArray = new SparseArray<>();
                CommonUtils2.putIntAndClass(60006, sparseArray, -99999987, -99999985, Void.class);
                nativeExpressAdFunction.callbackFunction.apply(sparseArray);
            }
            this.loader.adViewMap.remove(nativeExpressADView);
        }
        // The view is destroyed even when no map exists or no wrapper was found for it.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onADExposure(NativeExpressADView nativeExpressADView) {
        Objects.toString(nativeExpressADView);
        DebugLog.trace();
        NativeExpressAdFunction nativeExpressAdFunction = this.loader.adViewMap != null ? (NativeExpressAdFunction) this.loader.adViewMap.get(nativeExpressADView) : null;
        if (nativeExpressAdFunction == null || nativeExpressAdFunction.callbackFunction == null) {
            return;
        }
        SparseArray<Object> sparseArray = new SparseArray<>();
        // Exposure sends code 60009, built the same way as the click payload.
        CommonUtils2.putIntAndClass(60009, sparseArray, -99999987, -99999985, Void.class);
        nativeExpressAdFunction.callbackFunction.apply(sparseArray);
    }

    /**
     * Leaving the app is ignored, and nothing is forwarded for it.
     */
    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onADLoaded(List list) {
        Objects.toString(list);
        if (list != null) {
            list.size();
        }
        DebugLog.trace();
        AdLoader adLoader = this.loader;
        // With no load callback or a null list, the views are never mapped, so their later events
        // are dropped.
        if (adLoader.callback == null || list == null) {
            return;
        }
        SparseArray<Object> sparseArray = new SparseArray<>();
        ArrayList arrayList = new ArrayList(list.size());
        // The map is created on the first load and reused after that, so views from several loads
        // share it.
        if (adLoader.adViewMap == null) {
            adLoader.adViewMap = new ConcurrentHashMap<>();
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            NativeExpressADView nativeExpressADView = (NativeExpressADView) it.next();
            NativeExpressAdFunction nativeExpressAdFunction = new NativeExpressAdFunction();
            // Each wrapper starts as not destroyed and points back at the loader. Its
            // callbackFunction stays unset here.
            nativeExpressAdFunction.destroyed = false;
            nativeExpressAdFunction.cacheRef = adLoader;
            nativeExpressAdFunction.adView = nativeExpressADView;
            arrayList.add(nativeExpressAdFunction);
            // The view is the key, so loading the same view again replaces its earlier wrapper.
            adLoader.adViewMap.put(nativeExpressADView, nativeExpressAdFunction);
        }
        // Key 50015 carries the wrappers in load order, -99999987 carries code 60000, and
        // -99999985 carries null.
        sparseArray.put(50015, arrayList);
        sparseArray.put(-99999987, 60000);
        sparseArray.put(-99999985, null);
        adLoader.callback.apply(sparseArray);
    }

    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onNoAD(AdError adError) {
        Objects.toString(adError);
        DebugLog.trace();
        // Failure handling is left to AdLoader.notifyError, called with this listener's loader.
        AdLoader.notifyError(this.loader, adError);
    }

    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onRenderFail(NativeExpressADView nativeExpressADView) {
        Objects.toString(nativeExpressADView);
        DebugLog.trace();
        NativeExpressAdFunction nativeExpressAdFunction = this.loader.adViewMap != null ? (NativeExpressAdFunction) this.loader.adViewMap.get(nativeExpressADView) : null;
        if (nativeExpressAdFunction == null || nativeExpressAdFunction.callbackFunction == null) {
            return;
        }
        SparseArray<Object> sparseArray = new SparseArray<>();
        // Render failure sends 60016 through the same builder as the click payload.
        CommonUtils2.putIntAndClass(60016, sparseArray, -99999987, -99999985, Void.class);
        nativeExpressAdFunction.callbackFunction.apply(sparseArray);
    }

    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Objects.toString(nativeExpressADView);
        DebugLog.trace();
        NativeExpressAdFunction nativeExpressAdFunction = this.loader.adViewMap != null ? (NativeExpressAdFunction) this.loader.adViewMap.get(nativeExpressADView) : null;
        if (nativeExpressAdFunction == null || nativeExpressAdFunction.callbackFunction == null) {
            return;
        }
        SparseArray<Object> sparseArray = new SparseArray<>();
        CommonUtils2.putIntAndClass(60017, sparseArray, -99999987, -99999985, Void.class);
        // Render success sends 60017 and also passes -1, 50014, -2 and 50016 to
        // ViewAndLogHelpers.putTwo.
        ViewAndLogHelpers.putTwo(-1, sparseArray, 50014, -2, 50016);
        nativeExpressAdFunction.callbackFunction.apply(sparseArray);
    }
}
