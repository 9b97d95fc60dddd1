/*
 * Answers numbered requests from the mediation layer for one GDT NativeExpressADView through
 * applyFunction. Some codes return a value: the ad view, Boolean.TRUE, the destroyed flag or a
 * request id. Others trigger an action: render, destroy, or a win or loss notification. Codes that
 * return nothing fall through to MediationValueUtil.checkClassType. When bidding is set, work on
 * the view is handed to ThreadUtils as AdRunnable, TaskRunnable or ReturnCallable tasks instead of
 * running on the calling thread.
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
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class GdtNativeAd extends MediationNativeAd {
    /**
     * Set by code 8109 and read back by code 8120; volatile so a write on one thread is seen by
     * readers on others.
     */
    public volatile boolean destroyed;
    /**
     * When true, rendering, notifications and the request-id lookup go through ThreadUtils tasks
     * instead of calling the view directly.
     */
    public boolean bidding;
    public ContextSlotLoader manager;
    public NativeExpressADView adView;

    public GdtNativeAd(MediationAdLoaderBaseFunction mediationAdLoaderBaseFunction, Function function) {
        super(mediationAdLoaderBaseFunction, function);
    }

    @Override // com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd
    public final Object applyFunction(int i, SparseArray sparseArray, Class cls) {
        if (i == 6083) {
            if (this.bidding) {
                ThreadUtils.postToMain(new AdRunnable(this, 0));
            } else {
                NativeExpressADView adView = this.adView;
                if (adView != null) {
                    adView.render();
                }
            }
        } else {
            if (i == 6081) {
                if (isServerBidding()) {
                    NativeExpressADView adView2 = this.adView;
                    // Under server bidding, the view's bid price is set to its own reported eCPM
                    // before the view is returned.
                    adView2.setBidECPM(adView2.getECPM());
                }
                return this.adView;
            }
            if (i == 8135) {
                return Boolean.TRUE;
            }
            if (i == 8109) {
                this.destroyed = true;
                HashMap viewCache = ContextSlotLoader.viewCache;
                if (viewCache != null) {
                    // Removes this view from the shared view cache, then posts AdRunnable action 1
                    // to the main looper whether or not the cache exists.
                    viewCache.remove(this.adView);
                }
                new Handler(Looper.getMainLooper()).post(new AdRunnable(this, 1));
            } else {
                if (i == 8120) {
                    return Boolean.valueOf(this.destroyed);
                }
                if (i == 8142) {
                    NativeExpressADView nativeExpressADView = this.adView;
                    if (nativeExpressADView != null) {
                        // Exceptions thrown while reporting are swallowed, so they never reach the
                        // mediation caller.
                        try {
                            if (this.bidding) {
                                ThreadUtils.execute(new AdRunnable(this, 2));
                            } else {
                                // The cpm is truncated to int, so a cpm of 12.9 is reported as 12.
                                nativeExpressADView.sendWinNotification((int) getCpm());
                            }
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    if (i == 8144) {
                        // The loss data is the Map stored under key 8006 of the request's
                        // SparseArray; a null result skips reporting.
                        Map map = MediationValueUtil.objectValue(sparseArray.get(8006), Map.class, null);
                        if (map != null && this.adView != null) {
                            try {
                                int parse = PriceParser.parse(map.get("bidding_lose_reason"));
                                // A parsed reason of -1 sends no loss notification; any other
                                // value is passed on as the reason.
                                if (parse != -1) {
                                    if (this.bidding) {
                                        ThreadUtils.execute(new TaskRunnable(parse, 3, this));
                                    } else {
                                        this.adView.sendLossNotification(0, parse, null);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    } else if (i == 8147) {
                        String str = null;
                        if (this.bidding) {
                            Future submit = ThreadUtils.submit(new ReturnCallable(this));
                            try {
                                // Waits at most 500 ms for the bidding task; on a timeout or any
                                // failure the returned id stays null.
                                str = (String) submit.get(500L, TimeUnit.MILLISECONDS);
                            } catch (Throwable ignored) {
                            }
                        } else {
                            str = getRequestId();
                        }
                        return str;
                    }
                }
            }
        }
        // Unknown codes, and codes that only perform an action, return checkClassType's result for
        // the requested class.
        return MediationValueUtil.checkClassType(cls);
    }

    /**
     * Returns the view's request_id extra as a string, or null when the view or key is missing or
     * the lookup throws.
     */
    public final String getRequestId() {
        try {
            LADI ladi = this.adView;
            if (ladi != null) {
                Object obj = ladi.getExtraInfo().get("request_id");
                if (obj != null) {
                    return obj.toString();
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
