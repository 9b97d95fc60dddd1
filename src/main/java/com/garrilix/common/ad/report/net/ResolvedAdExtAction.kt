/*
 * Raises the stored ad stage of a queued report to a newly resolved value. It reloads the queue,
 * finds the report by key, and saves only when ReviewStage.higher gives a stage different from the
 * stored one. Nothing is written if the report has already left the queue or the stage would stay
 * the same.
 */
package com.garrilix.common.ad.report.net

import android.content.Context
import com.garrilix.common.ad.report.net.AdReportOutbox.loadPending
import com.garrilix.common.ad.report.net.AdReportOutbox.keySuffix
import com.garrilix.common.ad.report.net.AdReportOutbox.savePending
import app.core.PendingFinishReport
import app.core.ReviewStage

internal class ResolvedAdExtAction(
    private val context: Context,
    private val report: PendingFinishReport,
    private val resolvedAdExt: String,
) : () -> Unit {
    override fun invoke() {
        val key = report.key
        val currentAdExt = resolvedAdExt
        val pending = loadPending(context)
        val index = pending.indexOfFirst { it.key == key }
        if (index == -1) return
        val latest = pending[index]
        val upgraded = ReviewStage.higher(latest.payload.adExt, currentAdExt)
        if (upgraded == latest.payload.adExt) return
        pending[index] =
            latest.copy(
                payload = latest.payload.copy(adExt = upgraded)
            )
        savePending(context, pending)
        keySuffix(key)
    }
}
