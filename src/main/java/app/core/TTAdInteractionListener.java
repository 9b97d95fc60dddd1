/*
 * Forwards a native ad's click and show events to the callback of the FeedAdInfo given at
 * construction, passing that FeedAdInfo along; creative clicks are ignored.
 */
package app.core;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

public final class TTAdInteractionListener implements TTNativeAd.AdInteractionListener {

    public final FeedAdInfo adInfo;

    public TTAdInteractionListener(FeedAdInfo feedAdInfo) {
        this.adInfo = feedAdInfo;
    }

    @Override
    public final void onAdClicked(View view, TTNativeAd tTNativeAd) {
        FeedAdInfo feedAdInfo = this.adInfo;
        // The callback is read at event time, so one set after construction is used, and a null
        // callback drops the event.
        BannerAdListener bannerAdListener = feedAdInfo.callback;
        if (bannerAdListener != null) {
            bannerAdListener.onAdClick(feedAdInfo);
        }
    }

    @Override
    public final void onAdShow(TTNativeAd tTNativeAd) {
        FeedAdInfo feedAdInfo = this.adInfo;
        BannerAdListener bannerAdListener = feedAdInfo.callback;
        if (bannerAdListener != null) {
            bannerAdListener.onAdShow(feedAdInfo);
        }
    }

    @Override
    public final void onAdCreativeClick(View view, TTNativeAd tTNativeAd) {
    }
}
