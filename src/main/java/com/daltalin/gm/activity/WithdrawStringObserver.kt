/*
 * Observer for the success JSON that ignores the emitted string and changes nothing.
 */
package com.daltalin.gm.activity

internal class WithdrawStringObserver(
    private val activity: WithdrawBaseDbActivity<*, *>
) : (String?) -> Unit {
    override fun invoke(data: String?) {
        activity.mViewModel
    }
}
