/*
 * Each invoke calls RRIBiddingAdMgr.releaseSession with the token captured at construction.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.BiddingSession

/** 终局转发后释放会话 token。 */
internal class ReleaseTokenOnTerminal(
    private val token: BiddingSession,
) : () -> Unit {
    override operator fun invoke() = RRIBiddingAdMgr.releaseSession(token)
}
