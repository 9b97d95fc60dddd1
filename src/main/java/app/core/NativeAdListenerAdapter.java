/*
 * Receives video and ad events from the native ad SDK and passes them on to the owning
 * AdRequestHolder. Most events become a SparseArray keyed by integers and go to the owner's
 * callback function. Clicks go through the owner's dispatchClick instead. Events whose callbacks
 * here are empty, such as init, loading, stop and status changes, are not passed on.
 */
package app.core;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.Objects;

public final class NativeAdListenerAdapter implements NativeADMediaListener, NativeADEventListener {

    public final AdRequestHolder owner;

    public NativeAdListenerAdapter(AdRequestHolder bridge) {
        this.owner = bridge;
    }

    @Override
    public final void onVideoInit() {
    }

    @Override
    public final void onVideoLoading() {
    }

    @Override
    public final void onVideoReady() {
    }

    /**
     * The event code 60010 goes under key -99999987, Void.class goes under -99999985, and the SDK
     * error, wrapped in AdErrorWrapper, goes under 50006. When callback is null the event is
     * dropped.
     */
    @Override
    public final void onVideoError(AdError adError) {
        Objects.toString(adError);
        DebugLog.trace();
        AdRequestHolder owner = this.owner;
        if (owner.callback != null) {
            SparseArray hashMap = new SparseArray<>();
            hashMap.put(-99999987, 60010);
            hashMap.put(-99999985, Void.class);
            hashMap.put(50006, new AdErrorWrapper(adError));
            owner.callback.apply(hashMap);
        }
    }

    @Override
    public final void onVideoStart() {
        DebugLog.trace();
        AdRequestHolder owner = this.owner;
        if (owner.callback != null) {
            SparseArray hashMap = new SparseArray<>();
            // The helper receives the event code 60018 together with the same two keys and
            // Void.class that onVideoError puts in directly.
            CommonUtils2.putIntAndClass(60018, hashMap, -99999987, -99999985, Void.class);
            owner.callback.apply(hashMap);
        }
    }

    @Override
    public final void onVideoLoaded(int i) {
    }

    @Override
    public final void onVideoPause() {
        DebugLog.trace();
        AdRequestHolder owner = this.owner;
        if (owner.callback != null) {
            SparseArray hashMap = new SparseArray<>();
            // The same pattern as onVideoStart, with code 60019.
            CommonUtils2.putIntAndClass(60019, hashMap, -99999987, -99999985, Void.class);
            owner.callback.apply(hashMap);
        }
    }

    @Override
    public final void onVideoResume() {
        DebugLog.trace();
        AdRequestHolder owner = this.owner;
        if (owner.callback != null) {
            SparseArray hashMap = new SparseArray<>();
            CommonUtils2.putIntAndClass(60020, hashMap, -99999987, -99999985, Void.class);
            owner.callback.apply(hashMap);
        }
    }

    @Override
    public final void onVideoCompleted() {
        DebugLog.trace();
        AdRequestHolder owner = this.owner;
        if (owner.callback != null) {
            SparseArray hashMap = new SparseArray<>();
            // The same pattern, with code 60005.
            CommonUtils2.putIntAndClass(60005, hashMap, -99999987, -99999985, Void.class);
            owner.callback.apply(hashMap);
        }
    }

    @Override
    public final void onVideoStop() {
    }

    @Override
    public final void onVideoClicked() {
        DebugLog.trace();
        // Clicks skip the callback map and go to dispatchClick, so click handling depends on the
        // owner and not on callback being set.
        this.owner.dispatchClick();
    }

    @Override
    public final void onADExposed() {
        DebugLog.trace();
        AdRequestHolder owner = this.owner;
        if (owner.callback != null) {
            SparseArray hashMap = new SparseArray<>();
            // Exposure uses code 60009 in the same map layout.
            CommonUtils2.putIntAndClass(60009, hashMap, -99999987, -99999985, Void.class);
            owner.callback.apply(hashMap);
        }
    }

    @Override
    public final void onADStatusChanged() {
    }

    @Override
    public final void onADError(AdError adError) {
    }

    @Override
    public final void onADClicked() {
        DebugLog.trace();
        this.owner.dispatchClick();
    }
}
