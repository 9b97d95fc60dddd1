// Stand-in for the GroMore / Pangle (CSJ) SDK, com.bytedance.sdk.openadsdk: not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import java.util.Collections;
import java.util.List;

/** A feed ad: self-rendered, its show reported when its views are registered. */
public class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    private final MediationNativeManager manager;

    TTNativeAd(Context context, AdSlot slot) {
        this.manager = new MediationNativeManager(context, slot);
    }

    public String getTitle() {
        return "ad";
    }

    public String getDescription() {
        return "ad";
    }

    public String getSource() {
        return "pangle";
    }

    public String getButtonText() {
        return "open";
    }

    public TTImage getIcon() {
        return new TTImage("");
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(""));
    }

    public int getImageMode() {
        return 3;
    }

    public int getInteractionType() {
        return 4;
    }

    public ComplianceInfo getComplianceInfo() {
        return new ComplianceInfo();
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike();
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
            AdInteractionListener listener) {
        if (listener != null) {
            manager.markShown();
            PangleStandIn.MAIN.post(() -> listener.onAdShow(this));
        }
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews,
            List<View> creativeViews, List<View> directDownloadViews, AdInteractionListener listener,
            MediationViewBinder binder) {
        registerViewForInteraction(container, clickViews, creativeViews, listener);
    }

    /** The rendered view of an express ad; self-rendered ads have none. */
    public View getAdView() {
        return manager.getRenderedView();
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        manager.setExpressRenderListener(listener);
    }

    public void render() {
        manager.render();
    }

    public MediationNativeManager getMediationManager() {
        return manager;
    }

    public void destroy() {}
}
