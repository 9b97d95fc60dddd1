/*
 * Matches reports created at or before the expiry cutoff, except the report currently in flight,
 * so a report being sent is never pruned.
 */
package com.garrilix.common.ad.report.net

import com.garrilix.common.ad.report.net.AdReportOutbox.inFlightKey
import app.core.PendingFinishReport

internal class PruneFilter(private val expiry: Long) : (PendingFinishReport) -> Boolean {
    override fun invoke(report: PendingFinishReport): Boolean {
        return report.createdAtMs <= expiry && report.key != inFlightKey
    }
}
