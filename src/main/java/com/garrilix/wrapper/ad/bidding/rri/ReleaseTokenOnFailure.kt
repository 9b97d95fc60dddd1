/*
 * Invoking passes the token given at construction to RRIBiddingAdMgr.releaseSession.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.BiddingSession

/** 失败转发后释放会话 token。 */
internal class ReleaseTokenOnFailure(
    private val token: BiddingSession,
) : () -> Unit {
    override operator fun invoke() = RRIBiddingAdMgr.releaseSession(token)
}
