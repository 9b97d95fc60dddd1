/*
 * Matches queued reports whose key equals the given one; SuccessAction uses it to drop the
 * delivered report.
 */
package com.garrilix.common.ad.report.net

import app.core.PendingFinishReport

internal class CompleteSuccessPredicate(private val key: String) : (PendingFinishReport) -> Boolean {
    override fun invoke(report: PendingFinishReport): Boolean {
        return report.key == key
    }
}
