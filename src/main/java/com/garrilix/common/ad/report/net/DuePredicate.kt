/*
 * Matches queued reports whose next attempt time is at or before the given now, which makes them
 * due.
 */
package com.garrilix.common.ad.report.net

import app.core.PendingFinishReport

internal class DuePredicate(private val now: Long) : (PendingFinishReport) -> Boolean {
    override fun invoke(report: PendingFinishReport): Boolean {
        return report.nextAttemptAtMs <= now
    }
}
