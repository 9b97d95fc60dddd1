/*
 * Callbacks for an interstitial full-screen ad: load success, show, click, close and failure.
 */
package app.core;

public interface FullScreenAdListener2 {
    void onAdClicked(JlInterstitialFullAd ad);

    void onAdClose(JlInterstitialFullAd ad);

    void onAdShow(JlInterstitialFullAd ad);

    void onFail(int code, String errorMessage);

    void onSuccess(JlInterstitialFullAd ad);
}
