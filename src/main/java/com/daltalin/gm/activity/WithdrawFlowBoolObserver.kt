/*
 * Picks the step after the captcha signal, ignoring the emitted value.
 */
package com.daltalin.gm.activity

import app.core.MainThreadPoster
import app.core.NamedRunnable

internal class WithdrawFlowBoolObserver(
    private val activity: WithdrawBaseDbActivity<*, *>
) : (Boolean?) -> Unit {
    override fun invoke(triggered: Boolean?) {
        val info = activity.mViewModel.withdrawInfo
        // A big withdrawal with no pending verification gets verify dialog 1, which sets
        // pendingFlag, so the next signal falls through to the captcha.
        if (info != null && info.isBig && !activity.mViewModel.pendingFlag) {
            MainThreadPoster.post(object : NamedRunnable() {
                override fun run() = activity.showVerifyDialog(1, "")
            })
        } else {
            activity.mViewModel.startYiDunCaptcha()
        }
    }
}
