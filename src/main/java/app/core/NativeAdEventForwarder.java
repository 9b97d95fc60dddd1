/*
 * Forwards native ad events from the SDK to the wrapper's mGMAd. Clicks and exposures fill a new
 * SparseArray through CommonUtils2.putIntAndClass with event code 1009 or 1008 and Void.class,
 * then apply it to mGMAd. Each is skipped when mGMAd is null. Video init, load, loading, ready,
 * start, stop and click only log with the wrapper's tag. Errors, status changes, pause, resume and
 * completion are ignored.
 */
package app.core;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

public final class NativeAdEventForwarder implements NativeADEventListener, NativeADMediaListener {
    public final AdBridgeWrapper adWrapper;

    public NativeAdEventForwarder(AdBridgeWrapper adWrapper) {
        this.adWrapper = adWrapper;
    }

    @Override
    public final void onADClicked() {
        // AdBridgeWrapper is used through its MediationBaseAdBridge type to reach mGMAd.
        MediationBaseAdBridge bridge = adWrapper;
        if (bridge.mGMAd != null) {
            SparseArray<Object> sparse = new SparseArray<>();
            // The two negative keys passed here are the same ones BannerNativeAdListener fills by
            // hand in its messages.
            CommonUtils2.putIntAndClass(1009, sparse, -99999987, -99999985, Void.class);
            bridge.mGMAd.apply(sparse);
        }
    }

    @Override
    public final void onADError(AdError adError) {
    }

    @Override
    public final void onADExposed() {
        MediationBaseAdBridge bridge = adWrapper;
        if (bridge.mGMAd != null) {
            SparseArray<Object> sparse = new SparseArray<>();
            // Same shape as the click message, with 1008 in place of 1009.
            CommonUtils2.putIntAndClass(1008, sparse, -99999987, -99999985, Void.class);
            bridge.mGMAd.apply(sparse);
        }
    }

    @Override
    public final void onADStatusChanged() {
    }

    @Override
    public final void onVideoClicked() {
        MediationApiLog.i(adWrapper.tag, "onVideoClicked");
    }

    @Override
    public final void onVideoCompleted() {
    }

    @Override
    public final void onVideoError(AdError adError) {
    }

    @Override
    public final void onVideoInit() {
        MediationApiLog.i(adWrapper.tag, "onVideoInit: ");
    }

    @Override
    public final void onVideoLoaded(int videoDuration) {
        MediationApiLog.i(adWrapper.tag, "onVideoLoaded: ");
    }

    @Override
    public final void onVideoLoading() {
        MediationApiLog.i(adWrapper.tag, "onVideoLoading: ");
    }

    @Override
    public final void onVideoPause() {
    }

    @Override
    public final void onVideoReady() {
        MediationApiLog.i(adWrapper.tag, "onVideoReady");
    }

    @Override
    public final void onVideoResume() {
    }

    @Override
    public final void onVideoStart() {
        MediationApiLog.i(adWrapper.tag, "onVideoStart");
    }

    @Override
    public final void onVideoStop() {
        MediationApiLog.i(adWrapper.tag, "onVideoStop");
    }
}
