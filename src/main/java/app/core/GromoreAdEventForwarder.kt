/*
 * Ties one interstitial holder to a bidding ad and relays each lifecycle event from that holder to
 * the bidding's primary listener, along with the bidding object and a fixed ad type. Events are
 * dropped when they come from another holder or when this holder is no longer the current winner,
 * so a losing holder's show or click never reaches the listener.
 */
package app.core

import com.garrilix.wrapper.ad.bidding.mode4.RRIBiddingAd
import com.garrilix.wrapper.ad.constans.GromoreAdType

/**
 * 把当前中标的 Gromore 广告事件转发给竞价广告的事件监听器，
 * 转发时抛出的运行时异常和链接错误被忽略。
 */
internal class GromoreAdEventForwarder(
    private val holder: JlInterstitialFullAd,
    private val bidding: RRIBiddingAd,
    private val adType: GromoreAdType
) : AdListener {

    /**
     * Compares by reference, so a distinct but equal holder fails, and a missing current winner
     * also fails.
     */
    private fun isOwnAd(ad: JlInterstitialFullAd): Boolean {
        // 只处理本 holder，且它必须是当前中标的候选
        if (ad !== holder) return false
        val winner = bidding.bindingHolder.currentWinner()?.candidate
        return winner === holder
    }

    override fun onAdLoaded(ad: JlInterstitialFullAd) {
        if (isOwnAd(ad)) {
            try {
                // The check runs again for every event, so if the winner changes after loading,
                // later show, click or close events stop being relayed.
                bidding.primaryListener?.onAdLoaded(bidding, adType)
            } catch (e: RuntimeException) {
            } catch (e: LinkageError) {
            }
        }
    }

    override fun onAdShow(ad: JlInterstitialFullAd) {
        if (isOwnAd(ad)) {
            try {
                bidding.primaryListener?.onAdShow(bidding, adType)
            } catch (e: RuntimeException) {
            } catch (e: LinkageError) {
            }
        }
    }

    override fun onAdClicked(ad: JlInterstitialFullAd) {
        if (isOwnAd(ad)) {
            try {
                bidding.primaryListener?.onAdClicked(bidding, adType)
            } catch (e: RuntimeException) {
            } catch (e: LinkageError) {
            }
        }
    }

    override fun onAdClose(ad: JlInterstitialFullAd) {
        if (isOwnAd(ad)) {
            try {
                // The close is always forwarded with true as its second argument.
                bidding.primaryListener?.onAdClose(bidding, true, adType)
            } catch (e: RuntimeException) {
            } catch (e: LinkageError) {
            }
        }
    }

    override fun onSuccess(ad: JlInterstitialFullAd) {
        if (isOwnAd(ad)) {
            try {
                bidding.primaryListener?.onSuccess(bidding, adType)
            } catch (e: RuntimeException) {
            } catch (e: LinkageError) {
            }
        }
    }

    override fun onAdFinished(ad: JlInterstitialFullAd) {
        if (isOwnAd(ad)) {
            try {
                bidding.primaryListener?.onAdFinished(bidding, adType)
            } catch (e: RuntimeException) {
            } catch (e: LinkageError) {
            }
        }
    }

    override fun onFail(code: Int, errorMsg: String) {
        // 失败不做中标校验，直接转发
        try {
            bidding.primaryListener?.onFail(code, errorMsg)
        } catch (e: RuntimeException) {
        } catch (e: LinkageError) {
        }
    }

    override fun onAdReleased() {
        // 不转发
    }
}
