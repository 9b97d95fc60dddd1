/*
 * Callbacks for a banner ad: dislike, click, show, failure with a code and message, and successful
 * render.
 */
package app.core;

public interface BannerAdListener {
    void dislike();

    void onAdClick(FeedAdInfo feedAdInfo);

    void onAdShow(FeedAdInfo feedAdInfo);

    void onFail(int i, String str);

    void onRenderSuccess(FeedAdInfo feedAdInfo);
}
