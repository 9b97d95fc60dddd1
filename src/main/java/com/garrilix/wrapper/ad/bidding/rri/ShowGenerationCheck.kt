/*
 * Short-circuit &&: isCurrent on the shared tokenSlot runs first, and the supplied generation
 * reader runs only when that check passes.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.BiddingSession

/**
 * token 仍是当前会话且代际读器返回 `true` 时放行；token 不符时不读代际，
 * 代际读器抛出 RuntimeException / LinkageError 时按 `false` 处理。
 */
internal class ShowGenerationCheck(
    private val showSessionToken: BiddingSession,
    private val isGenerationCurrent: () -> Boolean,
) : () -> Boolean {
    override operator fun invoke(): Boolean =
        RRIBiddingAdMgr.tokenSlot.isCurrent(showSessionToken)
                && try {
                    // Any Error outside LinkageError still propagates to the caller instead of
                    // counting as false.
                    isGenerationCurrent()
                } catch (_: RuntimeException) {
                    false
                } catch (_: LinkageError) {
                    false
                }
}
