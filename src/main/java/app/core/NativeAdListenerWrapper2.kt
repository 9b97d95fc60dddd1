/*
 * Forwards ad interaction callbacks to an optional delegate and, when rendering succeeds, attaches
 * the wrapped ad's view to an optional layout.
 */
package app.core

import android.widget.FrameLayout

class NativeAdListenerWrapper2(
    private val delegate: AdInteractionListener?,
    private val ad: FeedAdWrapper,
    private val layout: FrameLayout?
) : AdInteractionListener {
    
    override fun dislike() {
        delegate?.dislike()
    }
    
    override fun onAdClick(ad: FeedAdWrapper) {
        delegate?.onAdClick(ad)
    }
    
    override fun onAdShow(ad: FeedAdWrapper) {
        delegate?.onAdShow(ad)
    }
    
    override fun onFail(code: Int, msg: String) {
        delegate?.onFail(code, msg)
    }
    
    /**
     * Works from the wrapped ad held by this listener, not from the ad passed in.
     */
    override fun onRenderSuccess(ad: FeedAdWrapper) {
        val adWrapper = ad.toString()
        val nativeAd = this.ad.nativeAd
        val mediationManager = nativeAd.mediationManager
        
        // Express mediation ads add the native ad's view; otherwise the wrapper's own view is
        // added only when non-null, and nothing is added when the layout is null. Each view can be
        // added only once, since addView throws when the view already has a parent.
        if (mediationManager != null && mediationManager.isExpress) {
            val expressAdView = nativeAd.adView
            DebugLog.logView(expressAdView)
            layout?.addView(expressAdView)
        } else {
            val adView = this.ad.adView
            if (adView != null) {
                DebugLog.logView(adView)
                layout?.addView(this.ad.adView)
            }
        }
    }
}
