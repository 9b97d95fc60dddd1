// Stand-in for the GroMore / Pangle (CSJ) SDK, com.bytedance.sdk.openadsdk: not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final MediationBaseManager manager;
    private final View splashView;
    private SplashAdListener listener;

    CSJSplashAd(Context context, AdSlot slot) {
        this.manager = new MediationBaseManager(slot);
        this.splashView = new FrameLayout(context);
        // Shown once attached to a window; closed (type 1, skipped) right after.
        this.splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                final SplashAdListener l = listener;
                if (l == null) return;
                manager.markShown();
                PangleStandIn.MAIN.post(() -> {
                    l.onSplashAdShow(CSJSplashAd.this);
                    l.onSplashAdClose(CSJSplashAd.this, 1);
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {}
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return splashView;
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }
}
