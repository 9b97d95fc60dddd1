/*
 * Each invoke passes the captured token to RRIBiddingAdMgr.releaseSession; calling it twice makes
 * the call twice.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.BiddingSession

/** 释放展示会话 token。 */
internal class ReleaseAdShowSession5(
    private val showSessionToken: BiddingSession,
) : () -> Unit {
    override operator fun invoke() = RRIBiddingAdMgr.releaseSession(showSessionToken)
}
