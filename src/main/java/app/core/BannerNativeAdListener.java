/*
 * Relays banner and native ad callbacks from the ad SDK to an AdSlotOwner. User events such as
 * click, close and exposure go to the owner's adFunction, and each is dropped when no adFunction
 * is set. Load and receive events build a SparseArray keyed by integer codes and hand it to the
 * owner's function. Failures for every kind go to AdSlotOwner.handleNoAd.
 */
package app.core;

import android.util.SparseArray;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Objects;

public final class BannerNativeAdListener implements UnifiedBannerADListener, NativeADUnifiedListener {
    public final int kind;
    public final AdSlotOwner owner;

    public BannerNativeAdListener(AdSlotOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onADClicked() {
        DebugTracer.trace();
        if (owner.adFunction != null) {
            owner.adFunction.notifyClick();
        }
    }

    @Override
    public final void onADClosed() {
        DebugTracer.trace();
        if (owner.adFunction != null) {
            owner.adFunction.notifyClose();
        }
    }

    @Override
    public final void onADExposure() {
        DebugTracer.trace();
        if (owner.adFunction != null) {
            owner.adFunction.notifyShow();
        }
    }

    @Override
    public final void onADLeftApplication() {
        DebugTracer.trace();
        if (owner.adFunction != null) {
            owner.adFunction.notifyShow();
        }
    }

    @Override
    public final void onADLoaded(List list) {
        Objects.toString(list);
        if (list != null) {
            list.size();
        }
        DebugTracer.trace();
        // Only the first ad in the list is wrapped. Nothing is sent when function is null or the
        // list is null or empty.
        if (owner.function != null && list != null && list.size() > 0) {
            SparseArray array = new SparseArray();
            array.put(-99999987, 60000);
            array.put(-99999985, null);
            NativeUnifiedADData adData = (NativeUnifiedADData) list.get(0);
            NativeAdFunction func = new NativeAdFunction();
            // The new wrapper starts as not destroyed and gets its own NativeAdListener bound to
            // it.
            func.destroyed = false;
            func.listener = new NativeAdListener(func);
            func.adData = adData;
            // Key 50005 carries the wrapper that the receiver works with, here the native wrapper
            // and in onADReceive the banner adFunction.
            array.put(50005, func);
            owner.function.apply(array);
        }
    }

    @Override
    public final void onADReceive() {
        DebugTracer.trace();
        if (owner.function != null) {
            // adFunction is replaced only when a banner view exists. Otherwise whatever adFunction
            // was already set, possibly null, is sent under key 50005.
            if (owner.bannerView != null) {
                owner.adFunction = new MediationAdFunction(owner.bannerView, 0);
            }
            SparseArray array = new SparseArray();
            array.put(-99999987, 60008);
            array.put(-99999985, null);
            array.put(50005, owner.adFunction);
            owner.function.apply(array);
        }
    }

    @Override
    public final void onNoAD(AdError error) {
        int i = kind;
        AdSlotOwner runnable = this.owner;
        // Both branches do the same work, so kind does not change how a failure is handled.
        switch (i) {
            case 0:
                Objects.toString(error);
                DebugTracer.trace();
                AdSlotOwner.handleNoAd(runnable, error);
                return;
            default:
                Objects.toString(error);
                DebugTracer.trace();
                AdSlotOwner.handleNoAd(runnable, error);
                return;
        }
    }
}
