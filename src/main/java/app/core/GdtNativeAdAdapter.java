/*
 * Adapts a NativeExpressADView to the mediation layer by answering integer action codes in
 * applyFunction. Some actions return a value and others trigger render, destroy, win or loss
 * notices. When serverBidding is set, view work is handed to ThreadUtils or the main thread;
 * otherwise it runs on the calling thread. The destroyed flag is volatile so the write made by the
 * destroy action is seen by later reads through action 8120.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.LADI;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class GdtNativeAdAdapter extends MediationNativeAd {
    public volatile boolean destroyed;
    public NativeExpressADView expressView;
    public GdtNativeLoader2 manager;
    public boolean serverBidding;

    @Override
    public final Object applyFunction(int action, SparseArray array, Class expectedType) {
        // Action 6081 returns the view. Under server bidding it first sets the bid eCPM to the
        // view's own eCPM.
        if (action == 6081) {
            if (isServerBidding()) {
                this.expressView.setBidECPM(this.expressView.getECPM());
            }
            return this.expressView;
        }
        // Action 6083 renders and then falls through to the default return at the end. Under
        // server bidding the render is posted to the main thread.
        if (action == 6083) {
            if (this.serverBidding) {
                ThreadUtils.postToMain(new NativeAdRunnable(this, 0));
            } else {
                NativeExpressADView view = this.expressView;
                if (view != null) {
                    view.render();
                }
            }
        } else if (action == 8135) {
            return Boolean.TRUE;
        } else {
            // Action 8109 marks the adapter destroyed, drops the view from the shared
            // GdtNativeLoader2 cache and posts the view's teardown to the main looper.
            if (action == 8109) {
                this.destroyed = true;
                this.manager.getClass();
                HashMap map = GdtNativeLoader2.cache;
                if (map != null) {
                    this.manager.getClass();
                    map.remove(this.expressView);
                }
                new Handler(Looper.getMainLooper()).post(new NativeAdRunnable(this, 1));
            } else if (action == 8120) {
                return this.destroyed;
            } else {
                if (action != 8147) {
                    if (action != 8142) {
                        int reason;
                        // Action 8144 reads a map under key 8006 and parses its
                        // "bidding_lose_reason". A parsed value of -1 sends no loss notice, and
                        // any exception is swallowed.
                        if (action == 8144) {
                            Map map2 = MediationValueUtil.objectValue(array.get(8006), Map.class, null);
                            if (map2 != null && this.expressView != null) {
                                try {
                                    reason = PriceParser.parse(map2.get("bidding_lose_reason"));
                                    if (reason != -1) {
                                        if (this.serverBidding) {
                                            ThreadUtils.execute(new TaskRunnable(reason, 0, this));
                                        } else {
                                            this.expressView.sendLossNotification(0, reason, null);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else if (this.expressView != null) {
                        // Action 8142 sends a win notice at getCpm cast to int, so a cpm of 15.7
                        // is reported as 15.
                        try {
                            if (this.serverBidding) {
                                ThreadUtils.execute(new NativeAdRunnable(this, 2));
                            } else {
                                this.expressView.sendWinNotification((int) getCpm());
                            }
                        } catch (Exception e2) {
                        }
                    }
                } else if (this.serverBidding) {
                    String requestId;
                    try {
                        // Under server bidding the request id is fetched on a worker thread. A
                        // timeout after 500 ms or any failure yields null.
                        requestId = (String) ThreadUtils.submit(new TaskCall(this)).get(500L, TimeUnit.MILLISECONDS);
                    } catch (Throwable th) {
                        requestId = null;
                    }
                    return requestId;
                } else {
                    return readRequestId();
                }
            }
        }
        // Actions that return nothing earlier end here with the default value for expectedType.
        return MediationValueUtil.checkClassType(expectedType);
    }

    /**
     * Returns the view's "request_id" extra as text, or null when the view is null, the key is
     * absent or any Throwable is raised.
     */
    public final String readRequestId() {
        try {
            LADI view = this.expressView;
            if (view != null) {
                Object requestId = view.getExtraInfo().get("request_id");
                if (requestId != null) {
                    return requestId.toString();
                }
            }
        } catch (Throwable th) {
        }
        return null;
    }

    public GdtNativeAdAdapter(MediationAdLoaderBaseFunction adLoader, Function function) {
        super(adLoader, function);
    }
}
