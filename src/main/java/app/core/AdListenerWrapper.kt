package app.core

import android.app.Activity
import com.garrilix.wrapper.ad.interstitialfull.InterFullAdHelper

/**
 * Forwards events to the optional callback, while load, preload and reset events are ignored.
 */
class AdListenerWrapper(
    private val callback: FullScreenAdListener2?,
    private val adId: String,
    private val activity: Activity,
    private val adPrefs: Map<String, Any>
) : AdListener {
    override fun onAdLoad(ad: JlInterstitialFullAd) {

    }

    override fun onAdShow(ad: JlInterstitialFullAd) {
        InterFullAdHelper.TAG
        ad.toString()

        callback?.onAdShow(ad)

        InterFullAdHelper.TAG
        // The show is recorded even when callback is null, and only after the callback has run:
        // the placement's cache is filled again behind the shown ad.
        InterFullAdHelper.cacheInterstitial(activity, adId, adPrefs, 2)
    }

    override fun onAdClicked(ad: JlInterstitialFullAd) {

        callback?.onAdClicked(ad)
    }

    override fun onAdClose(ad: JlInterstitialFullAd) {

        callback?.onAdClose(ad)
    }

    override fun onAdPreload(ad: JlInterstitialFullAd) {

    }

    override fun onAdReset() {

    }

    override fun onSuccess(ad: JlInterstitialFullAd) {

        callback?.onSuccess(ad)
    }

    override fun onFail(code: Int, errorMsg: String) {

        callback?.onFail(code, errorMsg)
    }
}
