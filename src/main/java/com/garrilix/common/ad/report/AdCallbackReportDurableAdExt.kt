/*
 * Adapts ShellGuard's reward-verification eCPM check into a two-string function that returns its
 * Int result.
 */
package com.garrilix.common.ad.report

import com.garrilix.common.security.ShellGuard

internal object AdCallbackReportDurableAdExt : (String, String) -> Int {
    override fun invoke(verifiedShowId: String, verifiedEcpm: String): Int =
        ShellGuard.rewardVerifyReportEcpm(verifiedShowId, verifiedEcpm)
}
