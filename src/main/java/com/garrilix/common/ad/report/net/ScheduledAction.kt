/*
 * Runs when a scheduled dispatch fires. It resets nextScheduledAtMs to 0 so the fired time no
 * longer counts as scheduled, then dispatches with false.
 */
package com.garrilix.common.ad.report.net

import android.content.Context
import com.garrilix.common.ad.report.net.AdReportOutbox.dispatchNext
import com.garrilix.common.ad.report.net.AdReportOutbox.nextScheduledAtMs

internal class ScheduledAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        nextScheduledAtMs = 0L
        dispatchNext(context, false)
    }
}
