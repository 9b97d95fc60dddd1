/*
 * Adapts finishWaiter to a no-argument callback that finishes the captured waiter, terminal flag
 * and snapshot with a null failure.
 */
package com.garrilix.common.auth

import app.core.LoadCallback
import app.core.Snapshot
import java.util.concurrent.atomic.AtomicBoolean

internal class WaiterFinishNoFailure(
    private val terminal: AtomicBoolean,
    private val snapshot: Snapshot,
    private val listener: LoadCallback,
) : () -> Unit {
    override fun invoke() = AuthSessionManager.finishWaiter(terminal, snapshot, listener, null)
}
