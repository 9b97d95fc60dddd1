/*
 * Captures one failed push attempt's context, date, attempt id, server-error flag and code, and
 * hands them to PushRecallEventReporter.onAttemptFailed when invoked.
 */
package com.garrilix.common.push

import android.content.Context

internal class OnDispatchFailed(
    private val context: Context,
    private val date: String,
    private val attemptId: Long,
    private val serverError: Boolean,
    private val code: Int,
) : () -> Unit {

    override fun invoke() {
        PushRecallEventReporter.onAttemptFailed(context, date, attemptId, serverError, code)
    }
}
