/*
 * A runnable that asks the outbox to dispatch pending reports, passing true to dispatchNext.
 */
package com.garrilix.common.ad.report.net

import android.content.Context
import com.garrilix.common.ad.report.net.AdReportOutbox.dispatchNext

internal class FlushPendingAction(private val appContext: Context) : () -> Unit {
    override fun invoke() {
        dispatchNext(appContext, true)
    }
}
