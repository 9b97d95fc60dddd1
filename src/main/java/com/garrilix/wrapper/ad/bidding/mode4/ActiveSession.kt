/*
 * Pairs a bidding session token with its show-gate phase.
 */
package com.garrilix.wrapper.ad.bidding.mode4

import app.core.BiddingSession

internal data class ActiveSession(
    val token: BiddingSession,
    val phase: Mode4ShowSessionGate.Phase,
)
