/*
 * Passes Tencent GDT native ad and video events on to the GdtNativeAdAdapter2 it wraps. Ad clicks
 * and video clicks call runCallback. Exposure and the video start, pause, resume, completion and
 * error events each build a fresh SparseArray for the adapter's callback. Those events are dropped
 * while that callback is null. The remaining listener methods do nothing.
 */
package app.core;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.Objects;

public final class AdEventListenerBridge implements NativeADMediaListener, NativeADEventListener {
    /**
     * The one adapter shared by every handler. Its callback field is read again on each event, so
     * a callback set after construction is still used.
     */
    public final GdtNativeAdAdapter2 adCallback;

    public AdEventListenerBridge(GdtNativeAdAdapter2 adapter) {
        this.adCallback = adapter;
    }

    @Override
    public final void onADClicked() {
        DebugLog.trace();
        // Clicks go through the adapter's own runCallback instead of building a parameter array
        // here.
        this.adCallback.runCallback();
    }

    @Override
    public final void onADError(AdError adError) {
    }

    @Override
    public final void onADExposed() {
        DebugLog.trace();

        final GdtNativeAdAdapter2 gdtNativeAdAdapter = adCallback;

        if (gdtNativeAdAdapter.callback != null) {
            final SparseArray params = new SparseArray();
            // Passes event code 60009 and the keys -99999987 and -99999985, with Void.class, to
            // CommonUtils2.putIntAndClass. The other event handlers differ only in the code they
            // pass.
            CommonUtils2.putIntAndClass(60009, params, -99999987, -99999985, Void.class);
            gdtNativeAdAdapter.callback.apply(params);
        }
    }

    @Override
    public final void onADStatusChanged() {
    }

    @Override
    public final void onVideoClicked() {
        DebugLog.trace();
        adCallback.runCallback();
    }

    @Override
    public final void onVideoCompleted() {
        DebugLog.trace();

        final GdtNativeAdAdapter2 gdtNativeAdAdapter = adCallback;

        if (gdtNativeAdAdapter.callback != null) {
            final SparseArray params = new SparseArray();
            CommonUtils2.putIntAndClass(60005, params, -99999987, -99999985, Void.class);
            gdtNativeAdAdapter.callback.apply(params);
        }
    }

    @Override
    public final void onVideoError(AdError adError) {
        // The string produced here is discarded, so this line has no effect on params.
        Objects.toString(adError);
        DebugLog.trace();

        final GdtNativeAdAdapter2 gdtNativeAdAdapter = adCallback;

        if (gdtNativeAdAdapter.callback != null) {
            final SparseArray params = new SparseArray();
            // The same two keys as the other events, written out directly so that a third entry
            // can be added.
            params.put(-99999987, 60010);
            params.put(-99999985, Void.class);
            // Only this event carries a payload: the SDK error, wrapped, under key 50006.
            params.put(50006, new AdErrorWrapper(adError));
            gdtNativeAdAdapter.callback.apply(params);
        }
    }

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

        final GdtNativeAdAdapter2 gdtNativeAdAdapter = adCallback;

        if (gdtNativeAdAdapter.callback != null) {
            final SparseArray params = new SparseArray();
            // The pause event uses code 60019. Resume uses 60020 and start uses 60018, so each
            // video state reaches the callback as its own code.
            CommonUtils2.putIntAndClass(60019, params, -99999987, -99999985, Void.class);
            gdtNativeAdAdapter.callback.apply(params);
        }
    }

    @Override
    public final void onVideoReady() {
    }

    @Override
    public final void onVideoResume() {
        DebugLog.trace();

        final GdtNativeAdAdapter2 gdtNativeAdAdapter = adCallback;

        if (gdtNativeAdAdapter.callback != null) {
            final SparseArray params = new SparseArray();
            CommonUtils2.putIntAndClass(60020, params, -99999987, -99999985, Void.class);
            gdtNativeAdAdapter.callback.apply(params);
        }
    }

    @Override
    public final void onVideoStart() {
        DebugLog.trace();

        final GdtNativeAdAdapter2 gdtNativeAdAdapter = adCallback;

        if (gdtNativeAdAdapter.callback != null) {
            final SparseArray params = new SparseArray();
            CommonUtils2.putIntAndClass(60018, params, -99999987, -99999985, Void.class);
            gdtNativeAdAdapter.callback.apply(params);
        }
    }

    @Override
    public final void onVideoStop() {
    }
}
