/*
 * Runs when a push attempt succeeds: it releases the in-flight attempt, records the date as
 * delivered in the outbox preferences, and lets the reporter dispatch whatever is still pending.
 */
package com.garrilix.common.push

import android.content.Context

internal class OnDispatchSucceeded(
    private val context: Context,
    private val date: String,
    private val attemptId: Long,
) : () -> Unit {

    override fun invoke() {
        // Ignores a late callback from an attempt that already failed or was replaced, since
        // another attempt may now own the state.
        if (PushRecallEventReporter.activeAttemptId != attemptId ||
            PushRecallEventReporter.pendingDate != date
        ) {
            return
        }
        PushRecallEventReporter.timeoutTask?.cancel(false)
        PushRecallEventReporter.timeoutTask = null
        PushRecallEventReporter.activeAttemptId = 0L
        PushRecallEventReporter.pendingDate = null
        val prefs = PushRecallEventReporter.preferences(context)
        val editor = prefs.edit().putString(PushRecallEventReporter.KEY_LAST_SUCCESS_DATE, date)
        // Clears the retry bookkeeping only if the outbox still holds this same date; a newer date
        // recorded in the meantime stays pending.
        if (prefs.getString(PushRecallEventReporter.KEY_PENDING_DATE, "") == date) {
            editor
                .remove(PushRecallEventReporter.KEY_PENDING_DATE)
                .remove(PushRecallEventReporter.KEY_FAILED_ATTEMPTS)
                .remove(PushRecallEventReporter.KEY_NEXT_ATTEMPT_AT)
        }
        editor.commit()
        // Runs after the commit so dispatchPending sees the cleared outbox.
        PushRecallEventReporter.dispatchPending(context, forceRetry = false)
    }
}
