/*
 * Finishes one waiter's LoadCallback: the shared terminal flag lets only the first invocation
 * report. A changed session reports failure -2; otherwise no failure means onReady, and a failure
 * means onFailure with its code and message.
 */
package com.garrilix.common.auth

import app.core.AuthRefreshFailure
import app.core.LoadCallback
import app.core.Snapshot
import java.util.concurrent.atomic.AtomicBoolean

internal class RegisterWaiterFinish(
    private val terminal: AtomicBoolean,
    private val snapshot: Snapshot,
    private val listener: LoadCallback,
    private val failure: AuthRefreshFailure?,
) : () -> Unit {
    override fun invoke() {
        // compareAndSet makes any later call sharing this terminal flag do nothing.
        if (terminal.compareAndSet(false, true)) {
            if (!AuthSessionManager.isSnapshotCurrent(snapshot)) {
                listener.onFailure(-2, "authentication session changed")
                return
            }
            if (failure == null) {
                listener.onReady()
            } else {
                listener.onFailure(failure.code, failure.message)
            }
        }
    }
}
