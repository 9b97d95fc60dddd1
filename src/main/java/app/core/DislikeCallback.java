/*
 * Forwards the ad SDK's dislike selection to the banner listener of the owning FeedAdInfo. Cancel
 * and show events do nothing.
 */
package app.core;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public final class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    public final FeedAdInfo owner;

    public DislikeCallback(FeedAdInfo feedAdInfo) {

        this.owner = feedAdInfo;
    }

    @Override
    public final void onCancel() {}

    @Override
    public final void onSelected(int i, String str, boolean z) {

        BannerAdListener bannerAdListener = this.owner.callback;
        // The listener is read at selection time and may be null, in which case the choice is
        // dropped.
        if (bannerAdListener != null) {
 bannerAdListener.dislike();
 }

    }

    @Override
    public final void onShow() {}
}
