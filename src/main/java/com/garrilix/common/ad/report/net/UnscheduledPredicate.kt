/*
 * Matches reports whose next attempt time is Long.MAX_VALUE, the same value that
 * NotMaxAfterPredicate excludes.
 */
package com.garrilix.common.ad.report.net

import app.core.PendingFinishReport

internal object UnscheduledPredicate : (PendingFinishReport) -> Boolean {
    override fun invoke(report: PendingFinishReport): Boolean {
        return report.nextAttemptAtMs == Long.MAX_VALUE
    }
}
