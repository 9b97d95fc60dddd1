/*
 * Runnable that performs one action on a native express ad view held by a GdtNativeAdAdapter,
 * chosen by the action code at construction.
 */
package app.core;

import com.qq.e.ads.nativ.NativeExpressADView;

public final class NativeAdRunnable implements Runnable {
    public final GdtNativeAdAdapter ad;
    public final int action;

    public NativeAdRunnable(GdtNativeAdAdapter adapter, int action) {
        this.action = action;
        this.ad = adapter;
    }

    @Override
    public final void run() {
        // 0 renders the view, 1 destroys it, and any other code sends a win notification. Each
        // branch reads expressView when the runnable runs and does nothing if it is null.
        switch(this.action) {
            case 0: {
                final NativeExpressADView view = ad.expressView;
                if (view != null) {
                    view.render();
                }
                break;
            }
            case 1: {
                final NativeExpressADView view = ad.expressView;
                if (view != null) {
                    view.destroy();
                }
                break;
            }
            default: {
                final NativeExpressADView view = ad.expressView;
                if (view != null) {
                    // getCpm() is cast to int before being passed on.
                    view.sendWinNotification((int) ad.getCpm());
                }
                break;
            }
        }
    }
}
