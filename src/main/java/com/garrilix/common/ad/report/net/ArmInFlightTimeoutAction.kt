/*
 * Times out one send attempt: when run, it reports a non-server failure with error code -1 for the
 * key, but only if the outbox still holds this same key and attempt id in flight.
 */
package com.garrilix.common.ad.report.net

import android.content.Context
import com.garrilix.common.ad.report.net.AdReportOutbox.inFlightToken
import com.garrilix.common.ad.report.net.AdReportOutbox.inFlightKey
import com.garrilix.common.ad.report.net.AdReportOutbox.onSendResult
import com.garrilix.common.ad.report.net.AdReportOutbox.keySuffix

internal class ArmInFlightTimeoutAction(
    private val key: String,
    private val attemptId: Long,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Once a later attempt starts or this one finishes, these values no longer match, so a
        // late timeout does nothing.
        if (inFlightKey == key && inFlightToken == attemptId) {
            keySuffix(key)
            onSendResult(context, key, attemptId, false, -1)
        }
    }
}
