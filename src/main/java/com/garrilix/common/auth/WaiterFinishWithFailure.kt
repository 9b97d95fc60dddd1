/*
 * Adapts finishWaiter to a callback that takes an AuthRefreshFailure and finishes the captured
 * waiter with it, whereas WaiterFinishNoFailure passes null instead.
 */
package com.garrilix.common.auth

import app.core.AuthRefreshFailure
import app.core.LoadCallback
import app.core.Snapshot
import java.util.concurrent.atomic.AtomicBoolean

internal class WaiterFinishWithFailure(
    private val terminal: AtomicBoolean,
    private val snapshot: Snapshot,
    private val listener: LoadCallback,
) : (AuthRefreshFailure) -> Unit {
    override fun invoke(it: AuthRefreshFailure) =
        AuthSessionManager.finishWaiter(terminal, snapshot, listener, it)
}
