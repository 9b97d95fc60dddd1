/*
 * Forwards native ad and video events from the ad SDK's listener interfaces to the owning
 * NativeAdFunction. Clicks on the ad or on the video both go to the owner's notifyCallback.
 * Exposure, video start, pause, resume, completion and error each build a new SparseArray tagged
 * with an event code and pass it to the owner's mFunction. The remaining callbacks are ignored,
 * and when mFunction is null those tagged events are dropped.
 */
package app.core;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.Objects;

public final class NativeAdListener implements NativeADMediaListener, NativeADEventListener {
    /**
     * All callbacks share this field, and mFunction is read fresh on each event, so a function set
     * later still receives later events.
     */
    public final NativeAdFunction owner;

    public NativeAdListener(NativeAdFunction extender) {
        this.owner = extender;
    }

    @Override
    public final void onADClicked() {
        DebugLog.trace();
        this.owner.notifyCallback();
    }

    /**
     * Ad-level errors are ignored; only video errors reach mFunction.
     */
    @Override
    public final void onADError(AdError adError) {
    }

    @Override
    public final void onADExposed() {
        DebugLog.trace();
        NativeAdFunction aDExtender = this.owner;
        // Null check first: with no function registered, nothing is built and the exposure is
        // lost.
        if (aDExtender.mFunction != null) {
            // A fresh map is built for each event, so no two events share a SparseArray.
            SparseArray sparseArray = new SparseArray();
            // Exposure uses code 60009; the other handlers differ only in this code: 60005 for
            // completion, 60018 for start, 60019 for pause, 60020 for resume.
            CommonUtils2.putIntAndClass(60009, sparseArray, -99999987, -99999985, Void.class);
            aDExtender.mFunction.apply(sparseArray);
        }
    }

    @Override
    public final void onADStatusChanged() {
    }

    @Override
    public final void onVideoClicked() {
        DebugLog.trace();
        this.owner.notifyCallback();
    }

    @Override
    public final void onVideoCompleted() {
        DebugLog.trace();
        NativeAdFunction aDExtender = this.owner;
        if (aDExtender.mFunction != null) {
            SparseArray sparseArray = new SparseArray();
            CommonUtils2.putIntAndClass(60005, sparseArray, -99999987, -99999985, Void.class);
            aDExtender.mFunction.apply(sparseArray);
        }
    }

    @Override
    public final void onVideoError(AdError adError) {
        Objects.toString(adError);
        DebugLog.trace();
        NativeAdFunction aDExtender = this.owner;
        if (aDExtender.mFunction != null) {
            SparseArray sparseArray = new SparseArray();
            // The map gets code 60010 and Void.class under the same two keys as the other events.
            // Unlike them, it also carries a third entry, the wrapped error under key 50006.
            sparseArray.put(-99999987, 60010);
            sparseArray.put(-99999985, Void.class);
            sparseArray.put(50006, new AdErrorWrapper(adError));
            aDExtender.mFunction.apply(sparseArray);
        }
    }

    /**
     * Init, loaded, loading, ready and stop send nothing to the owner.
     */
    @Override
    public final void onVideoInit() {
    }

    @Override
    public final void onVideoLoaded(int i) {
    }

    @Override
    public final void onVideoLoading() {
    }

    @Override
    public final void onVideoPause() {
        DebugLog.trace();
        NativeAdFunction aDExtender = this.owner;
        if (aDExtender.mFunction != null) {
            SparseArray sparseArray = new SparseArray();
            CommonUtils2.putIntAndClass(60019, sparseArray, -99999987, -99999985, Void.class);
            aDExtender.mFunction.apply(sparseArray);
        }
    }

    @Override
    public final void onVideoReady() {
    }

    @Override
    public final void onVideoResume() {
        DebugLog.trace();
        NativeAdFunction aDExtender = this.owner;
        if (aDExtender.mFunction != null) {
            SparseArray sparseArray = new SparseArray();
            CommonUtils2.putIntAndClass(60020, sparseArray, -99999987, -99999985, Void.class);
            aDExtender.mFunction.apply(sparseArray);
        }
    }

    @Override
    public final void onVideoStart() {
        DebugLog.trace();
        NativeAdFunction aDExtender = this.owner;
        if (aDExtender.mFunction != null) {
            SparseArray sparseArray = new SparseArray();
            CommonUtils2.putIntAndClass(60018, sparseArray, -99999987, -99999985, Void.class);
            aDExtender.mFunction.apply(sparseArray);
        }
    }

    @Override
    public final void onVideoStop() {
    }
}
