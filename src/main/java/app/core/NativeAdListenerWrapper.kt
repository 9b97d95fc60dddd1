/*
 * Wraps a BannerAdListener: four callbacks pass through to an optional delegate, returning Unit
 * when it is null, and a successful render moves the ad's view into the given container.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.util.Objects

class NativeAdListenerWrapper(
    val delegate: BannerAdListener?,
    val adWrapper: FeedAdInfo,
    val container: FrameLayout?
) : BannerAdListener {
    override fun dislike() = delegate?.dislike() ?: Unit

    override fun onAdClick(ad: FeedAdInfo) = delegate?.onAdClick(ad) ?: Unit

    override fun onAdShow(ad: FeedAdInfo) = delegate?.onAdShow(ad) ?: Unit

    override fun onFail(code: Int, msg: String) = delegate?.onFail(code, msg) ?: Unit

    /**
     * Placement ignores the ad argument; adWrapper.nativeAd decides: express ads place ad.adView,
     * others place adWrapper.view, skipped if null.
     */
    override fun onRenderSuccess(ad: FeedAdInfo) {
        Objects.toString(ad)
        val ad = adWrapper.nativeAd
        val isExpress = ad.mediationManager?.isExpress ?: false
        if (isExpress) {
            val view = ad.adView
            // A View that still has a parent cannot be added to another ViewGroup, so it is
            // detached first; with a null container it stays detached.
            view.removeFromParent()
            container?.addView(view)
        } else adWrapper.view?.let { view ->
            view.removeFromParent()
            container?.addView(view)
        }
    }
}

/** Detaches the view from its parent, if it has one. */
internal fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}
