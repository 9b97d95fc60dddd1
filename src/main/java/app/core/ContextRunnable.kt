package app.core

import android.content.Context
import com.garrilix.common.push.PushRecallEventReporter

/**
 * Kind 0: the push-recall outbox's retry wakeup, which sends what is still pending.
 */
class ContextRunnable(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        PushRecallEventReporter.dispatchPending(context, forceRetry = false)
    }
}
