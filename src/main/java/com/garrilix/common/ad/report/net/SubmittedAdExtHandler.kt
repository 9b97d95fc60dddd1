/*
 * Callback for a submitted ad stage value. It atomically raises the shared submittedAdExt to the
 * higher of its current value and the new one. It then posts a ResolvedAdExtAction so that the
 * queued copy is upgraded through the outbox executor.
 */
package com.garrilix.common.ad.report.net

import android.content.Context
import com.garrilix.common.ad.report.net.AdReportOutbox.postToExecutor
import app.core.PendingFinishReport
import app.core.ReviewStage
import java.util.concurrent.atomic.AtomicReference

internal class SubmittedAdExtHandler(
    private val submittedAdExt: AtomicReference<String>,
    private val context: Context,
    private val report: PendingFinishReport,
) : (String) -> Unit {
    override fun invoke(value: String) {
        submittedAdExt.updateAndGet { current -> ReviewStage.higher(current, value) }
        val event = ResolvedAdExtAction(context, report, value)
        postToExecutor(event)
    }
}
