/*
 * Receives render results for a feed ad and reports them through the owning bridge. On success it
 * builds the feed view into owner.feedView and notifies success, and on failure it forwards the
 * error code and message.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;

/**
 * 显示广告view渲染监听
 */
public final class FeedAdRenderListener implements KsFeedAd.AdRenderListener {
    public final AdBridge owner;

    public FeedAdRenderListener(AdBridge owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdRenderSuccess(View view) {
        // Prefers the host's stored context and falls back to the rendered view's context when the
        // reference returns null; the cast assumes contextRef holds a Context.
        Context context = (Context) owner.host.contextRef.get();
        if (context == null && view != null) {
            context = view.getContext();
        }
        KsFeedAd ad = owner.ad;
        if (ad != null && context != null) {
            owner.feedView = ad.getFeedView(context);
        }
        // Success is reported even when no feed view was built because the ad or both contexts
        // were null.
        owner.host.listener.notifyAdSuccess(owner, owner.mGMAd);
    }

    @Override
    public final void onAdRenderFailed(int errCode, String errMsg) {
        owner.host.listener.notifyAdFailed(errCode, errMsg);
    }
}
