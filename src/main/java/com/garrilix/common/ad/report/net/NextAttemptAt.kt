/*
 * A selector that returns a report's next attempt time, for use as a sort or min key.
 */
package com.garrilix.common.ad.report.net

import app.core.PendingFinishReport

internal object NextAttemptAt : (PendingFinishReport) -> Long {
    override fun invoke(report: PendingFinishReport): Long {
        return report.nextAttemptAtMs
    }
}
