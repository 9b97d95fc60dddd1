/*
 * Adapts native express ad callbacks from the qq.e ads SDK onto an AdSlotOwner. A load stores the
 * first returned view in a new GdtFunctionAdapter on the owner and reports it through
 * owner.callback; render success also goes to that callback. Later exposure, close,
 * left-application and click events go to the adapter's valueFunction. They are delivered only
 * after a load has set the adapter and something has set its valueFunction. Failures, whether from
 * the SDK or from a failed render, go to AdSlotOwner.reportError.
 */
package app.core;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Objects;

public final class NativeExpressAdListener2 implements NativeExpressAD.NativeExpressADListener {
    public final AdSlotOwner owner;

    public NativeExpressAdListener2(AdSlotOwner owner) {
        this.owner = owner;
    }

    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onNoAD(AdError adError) {
        Objects.toString(adError);
        DebugLog.trace();
        // The SDK's own error object is passed through unchanged.
        AdSlotOwner.reportError(this.owner, adError);
    }

    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onRenderFail(NativeExpressADView nativeExpressADView) {
        Objects.toString(nativeExpressADView);
        DebugLog.trace();
        // A render failure comes with no SDK error, so one is built with code 80001 and the
        // message "render fail".
        AdError adError = new AdError(80001, "render fail");
        AdSlotOwner.reportError(this.owner, adError);
    }

    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onADLoaded(List<NativeExpressADView> list) {
        Objects.toString(list);
        if (list != null) {
            list.size();
        }
        DebugLog.trace();
        AdSlotOwner adSlotOwner = this.owner;
        adSlotOwner.getClass();
        // A null or empty list ends here: nothing is stored and the callback is not called. When
        // several views arrive, only element 0 is used.
        if (list != null && list.size() > 0) {
            NativeExpressADView nativeExpressADView = list.get(0);
            GdtFunctionAdapter gdtFunctionAdapter = new GdtFunctionAdapter();
            // The fresh adapter starts as not destroyed and replaces any adapter the owner held
            // before.
            gdtFunctionAdapter.destroyed = false;
            gdtFunctionAdapter.adView = nativeExpressADView;
            adSlotOwner.adapter = gdtFunctionAdapter;
            // Key -99999987 gets 60000 and key 50005 gets the new adapter; onRenderSuccess reuses
            // key -99999987 with 60017.
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(-99999987, 60000);
            sparseArray.put(-99999985, null);
            sparseArray.put(50005, adSlotOwner.adapter);
            adSlotOwner.callback.apply(sparseArray);
        }
    }

    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onADExposure(NativeExpressADView nativeExpressADView) {
        Objects.toString(nativeExpressADView);
        DebugLog.trace();
        GdtFunctionAdapter gdtFunctionAdapter = this.owner.adapter;
        // Skipped when no load has produced an adapter or when its valueFunction is still null.
        if (gdtFunctionAdapter != null && gdtFunctionAdapter.valueFunction != null) {
            SparseArray sparseArray = new SparseArray();
            // Exposure passes 60009; close, left-application and click pass 60006, 60012 and 60004
            // in the same way.
            CommonUtils2.putIntAndClass(60009, sparseArray, -99999987, -99999985, Void.class);
            gdtFunctionAdapter.valueFunction.apply(sparseArray);
        }
    }

    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Objects.toString(nativeExpressADView);
        DebugLog.trace();
        AdSlotOwner adSlotOwner = this.owner;
        // With no callback registered, the render success is dropped.
        if (adSlotOwner.callback != null) {
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(-99999987, 60017);
            sparseArray.put(-99999985, null);
            adSlotOwner.callback.apply(sparseArray);
        }
    }

    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onADClosed(NativeExpressADView nativeExpressADView) {
        Objects.toString(nativeExpressADView);
        DebugLog.trace();
        GdtFunctionAdapter gdtFunctionAdapter = this.owner.adapter;
        if (gdtFunctionAdapter != null && gdtFunctionAdapter.valueFunction != null) {
            SparseArray sparseArray = new SparseArray();
            CommonUtils2.putIntAndClass(60006, sparseArray, -99999987, -99999985, Void.class);
            gdtFunctionAdapter.valueFunction.apply(sparseArray);
        }
    }

    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Objects.toString(nativeExpressADView);
        DebugLog.trace();
        GdtFunctionAdapter gdtFunctionAdapter = this.owner.adapter;
        if (gdtFunctionAdapter != null && gdtFunctionAdapter.valueFunction != null) {
            SparseArray sparseArray = new SparseArray();
            CommonUtils2.putIntAndClass(60012, sparseArray, -99999987, -99999985, Void.class);
            gdtFunctionAdapter.valueFunction.apply(sparseArray);
        }
    }

    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onADClicked(NativeExpressADView nativeExpressADView) {
        Objects.toString(nativeExpressADView);
        DebugLog.trace();
        GdtFunctionAdapter gdtFunctionAdapter = this.owner.adapter;
        if (gdtFunctionAdapter != null && gdtFunctionAdapter.valueFunction != null) {
            SparseArray sparseArray = new SparseArray();
            CommonUtils2.putIntAndClass(60004, sparseArray, -99999987, -99999985, Void.class);
            gdtFunctionAdapter.valueFunction.apply(sparseArray);
        }
    }
}
