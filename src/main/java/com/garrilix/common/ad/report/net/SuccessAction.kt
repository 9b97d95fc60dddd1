/*
 * Handles a successful send, acting only if clearInFlight accepts this attempt id and key. If a
 * higher stage was queued during the send, it makes the report due again right away. Otherwise it
 * removes the report from the queue. Either way it then dispatches the next report with false.
 */
package com.garrilix.common.ad.report.net

import android.content.Context
import com.garrilix.common.ad.report.net.AdReportOutbox.clearInFlight
import com.garrilix.common.ad.report.net.AdReportOutbox.dispatchNext
import com.garrilix.common.ad.report.net.AdReportOutbox.loadPending
import com.garrilix.common.ad.report.net.AdReportOutbox.keySuffix
import com.garrilix.common.ad.report.net.AdReportOutbox.savePending
import app.core.PendingFinishReport
import app.core.ReviewStage

internal class SuccessAction(
    private val context: Context,
    private val report: PendingFinishReport,
    private val attemptId: Long,
    private val status: Int,
    private val deliveredAdExt: String?

) : () -> Unit {
    override fun invoke() {
        val key = report.key
        val delivered = deliveredAdExt
        if (!clearInFlight(attemptId, key)) return
        val pending = loadPending(context)
        val index = pending.indexOfFirst { it.key == key }
        val latest = pending.getOrNull(index)
        // a higher stage was queued while this one was in flight: send it again right away
        if (latest != null && ReviewStage.rank(latest.payload.adExt) > ReviewStage.rank(delivered)) {
            // Resets the failure count and makes the report due now instead of removing it. For
            // example, if the delivered stage ranks 1 and the stored stage ranks 2, the report is
            // sent again.
            pending[index] = pending[index].copy(
                failedAttempts = 0,
                nextAttemptAtMs = System.currentTimeMillis()
            )
            savePending(context, pending)
            keySuffix(key)
            dispatchNext(context, false)
            return
        }
        val removed = pending.removeAll(CompleteSuccessPredicate(key))
        // Saves only when a matching entry was actually removed; if the key is no longer queued,
        // storage is left untouched.
        if (removed) {
            savePending(context, pending)
        }
        keySuffix(key)
        dispatchNext(context, false)
    }
}
