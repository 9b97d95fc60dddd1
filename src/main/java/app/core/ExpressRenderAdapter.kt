/*
 * Relays Mediation express render events to an ad object chosen by kind: kind 0 casts the owner to
 * FeedAdInfo and calls its callback, any other kind casts it to FeedAdWrapper and calls its
 * adState. A kind that does not match the owner's real type throws ClassCastException, and a null
 * callback or adState drops the event.
 */
package app.core

import android.view.View

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

class ExpressRenderAdapter(
    private val owner: MediationAdBase,
    private val kind: Int,
) : MediationExpressRenderListener {

    override fun onAdClick() {
        when (kind) {
            0 -> (owner as FeedAdInfo).let {
                it.callback?.onAdClick(it)
            }
            else -> (owner as FeedAdWrapper).let {
                it.adState?.onAdClick(it)
            }
        }
    }

    override fun onAdShow() {
        when (kind) {
            0 -> (owner as FeedAdInfo).let {
                it.callback?.onAdShow(it)
            }
            else -> (owner as FeedAdWrapper).let {
                it.adState?.onAdShow(it)
            }
        }
    }

    /**
     * The listener supplies message before code, but both targets' onFail take code first.
     */
    override fun onRenderFail(view: View?, message: String, code: Int) {
        when (kind) {
            0 -> (owner as FeedAdInfo).let { info ->
                info.callback?.onFail(code, message)
            }
            else -> (owner as FeedAdWrapper).let { wrapper ->
                wrapper.adState?.onFail(code, message)
            }
        }
    }

    override fun onRenderSuccess(view: View?, viewWidth: Float, viewHeight: Float, showAd: Boolean) {
        when (kind) {
            0 -> (owner as FeedAdInfo).let { info ->
                info.callback?.onRenderSuccess(info)
            }
            else -> (owner as FeedAdWrapper).let { wrapper ->
                wrapper.adState?.onRenderSuccess(wrapper)
            }
        }
    }
}
