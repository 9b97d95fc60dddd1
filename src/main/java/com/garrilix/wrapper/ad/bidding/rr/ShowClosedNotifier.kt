/*
 * Reports that the ad page has closed to the listener as error code -1.
 */
package com.garrilix.wrapper.ad.bidding.rr

internal class ShowClosedNotifier(
    private val owner: RRBiddingAd
) {
    fun notifyClosed() {
        owner.listener?.onError(-1, "广告页面已关闭")
    }
}
