package app.core

/**
 * Show events of an interstitial / full-screen ad ([JlInterstitialFullAd.listener]). The show,
 * click, close, done and failure events are always heard; the listeners of the different show
 * flows hear the video and lifecycle events they need.
 */
interface AdListener {
    fun onAdShow(ad: JlInterstitialFullAd)

    fun onAdClicked(ad: JlInterstitialFullAd)

    fun onAdClose(ad: JlInterstitialFullAd)

    fun onSuccess(ad: JlInterstitialFullAd)

    fun onFail(code: Int, errorMsg: String)

    fun onAdLoad(ad: JlInterstitialFullAd) {}

    fun onAdLoaded(ad: JlInterstitialFullAd) {}

    fun onAdPreload(ad: JlInterstitialFullAd) {}

    fun onAdReady() {}

    fun onAdReset() {}

    fun onAdFinished(ad: JlInterstitialFullAd) {}

    fun onAdReleased() {}

    fun onVideoStart() {}

    fun onVideoComplete(ad: JlInterstitialFullAd) {}

    fun onVideoSkipped(ad: JlInterstitialFullAd) {}

    fun onSkip(ad: JlInterstitialFullAd) {}

    fun onSkipComplete() {}
}
