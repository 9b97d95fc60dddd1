/*
 * Task that notifies AuthSessionManager's waiters with a completion, then asks it to schedule a
 * deferred refresh.
 */
package com.garrilix.common.auth

import app.core.CompletionCallback

internal class CompleteRefreshTask(
    private val completion: CompletionCallback,
) : () -> Unit {
    override fun invoke() {
        AuthSessionManager.notifyWaiters(completion)
        AuthSessionManager.scheduleDeferredRefresh()
    }
}
