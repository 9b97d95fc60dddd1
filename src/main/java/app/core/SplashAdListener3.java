/*
 * Forwards a splash ad's click, show and close events to the load callback of the owning
 * PangleSplashAdController. The controller's showFailureReported flag gates delivery: click and
 * show are dropped once it is set, and close goes ahead only if it flips the flag from false to
 * true. Show always cancels the pending show-timeout runnable on the main handler, while close
 * cancels it only when it flips the flag. Show sets the controller's priority to 3 before
 * notifying the callback.
 */
package app.core;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.util.Objects;

public final class SplashAdListener3 implements CSJSplashAd.SplashAdListener {
    public final PangleSplashAdController owner;

    public SplashAdListener3(PangleSplashAdController pangleSplashAdController) {
        this.owner = pangleSplashAdController;
    }

    @Override // com.bytedance.sdk.openadsdk.CSJSplashAd.SplashAdListener
    public final void onSplashAdClick(CSJSplashAd csjSplashAd) {
        PangleSplashAdController pangleSplashAdController = this.owner;
        if (pangleSplashAdController.showFailureReported.get()) {
            return;
        }
        String traceId = pangleSplashAdController.traceId;
        Objects.toString(csjSplashAd);
        JlAdListener jlAdListener = pangleSplashAdController.loadCallback;
        if (jlAdListener != null) {
            jlAdListener.onAdClicked(pangleSplashAdController);
        }
    }

    @Override // com.bytedance.sdk.openadsdk.CSJSplashAd.SplashAdListener
    public final void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
        PangleSplashAdController pangleSplashAdController = this.owner;
        String traceId = pangleSplashAdController.traceId;
        Objects.toString(csjSplashAd);
        // compareAndSet lets the close callbacks run at most once, and not at all if the flag was
        // already set.
        if (!pangleSplashAdController.showFailureReported.compareAndSet(false, true)) {
            String closedTraceId = pangleSplashAdController.traceId;
            return;
        }
        pangleSplashAdController.mainHandler.removeCallbacks(pangleSplashAdController.showTimeoutRunnable);
        pangleSplashAdController.getClass();
        JlAdListener jlAdListener = pangleSplashAdController.loadCallback;
        if (jlAdListener != null) {
            // onAdClose is delivered before onAdLoaded, and loadCallback is read again in between,
            // so the second call sees any change made by the first.
            jlAdListener.onAdClose(pangleSplashAdController, closeType);
        }
        JlAdListener jlAdListener2 = pangleSplashAdController.loadCallback;
        if (jlAdListener2 != null) {
            jlAdListener2.onAdLoaded(pangleSplashAdController);
        }
    }

    @Override // com.bytedance.sdk.openadsdk.CSJSplashAd.SplashAdListener
    public final void onSplashAdShow(CSJSplashAd csjSplashAd) {
        PangleSplashAdController pangleSplashAdController = this.owner;
        // The timeout is cancelled before the flag check, so even a dropped show stops it.
        pangleSplashAdController.mainHandler.removeCallbacks(pangleSplashAdController.showTimeoutRunnable);
        if (pangleSplashAdController.showFailureReported.get()) {
            return;
        }
        String traceId = pangleSplashAdController.traceId;
        Objects.toString(csjSplashAd);
        // Priority (the ad's state) 3 is set before listeners hear onAdShow.
        pangleSplashAdController.priority = 3;
        JlAdListener jlAdListener = pangleSplashAdController.loadCallback;
        if (jlAdListener != null) {
            jlAdListener.onAdShow(pangleSplashAdController);
        }
    }
}
