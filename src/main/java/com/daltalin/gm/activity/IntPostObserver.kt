/*
 * Turns each emitted pay type into a pay-bind dialog posted to the main thread; a null type
 * becomes 0.
 */
package com.daltalin.gm.activity

import app.core.MainThreadPoster
import app.core.NamedRunnable

internal class IntPostObserver(
    private val activity: WithdrawBaseDbActivity<*, *>
) : (Int?) -> Unit {
    override fun invoke(msgId: Int?) {
        MainThreadPoster.post(object : NamedRunnable() {
            override fun run() = WithdrawBaseDbActivity.showPayBindDialog(activity, msgId ?: 0)
        })
    }
}
