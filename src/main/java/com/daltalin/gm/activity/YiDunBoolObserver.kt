/*
 * Picks between the verify dialog and phone verification when the result signal fires, ignoring
 * the emitted value.
 */
package com.daltalin.gm.activity

import app.core.MainThreadPoster
import app.core.NamedRunnable

internal class YiDunBoolObserver(
    private val activity: WithdrawBaseDbActivity<*, *>
) : (Any?) -> Unit {
    override fun invoke(triggered: Any?) {
        val info = activity.mViewModel.withdrawInfo
        // Same test as the captcha observer, but the dialog gets layoutId 2 and the fallback is
        // phone verification.
        if (info != null && info.isBig && !activity.mViewModel.pendingFlag) {
            MainThreadPoster.post(object : NamedRunnable() {
                override fun run() = activity.showVerifyDialog(2, "")
            })
        } else {
            val sdType = WithdrawBaseDbActivity.defaultType
            activity.mViewModel.yiDunVerifyPhone()
        }
    }
}
