// Stand-in for the GroMore / Pangle (CSJ) SDK, com.bytedance.sdk.openadsdk: not served by any registry.
// Plain: a load answers through its listener and a show runs the show / reward / close callbacks.
package com.bytedance.sdk.openadsdk.mediation.manager;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

/** A feed ad's manager: self-rendered (not express) ads; render reports success with a view. */
public class MediationNativeManager extends MediationBaseManager {
    private final Context context;
    private MediationExpressRenderListener renderListener;
    private View renderedView;

    public MediationNativeManager(Context context, AdSlot slot) {
        super(slot);
        this.context = context;
    }

    public boolean isExpress() { return false; }

    /** The plain feed ad offers no dislike dialog. */
    public boolean hasDislike() { return false; }

    public View getRenderedView() { return renderedView; }

    public void setExpressRenderListener(MediationExpressRenderListener listener) { this.renderListener = listener; }

    public void render() {
        if (renderListener != null) {
            View view = new FrameLayout(context);
            renderedView = view;
            markShown();
            renderListener.onRenderSuccess(view, 0f, 0f, true);
            renderListener.onAdShow();
        }
    }
}
