/*
 * Shows an ad-backed withdrawal dialog when the view model signals, ignoring the emitted value and
 * reading the amount from the activity's withdrawal info. The dialog is created once and kept on
 * the activity, so later signals reuse it.
 */
package com.daltalin.gm.activity

import android.os.Bundle
import com.common.withdraw.dialog.AtmWithDrawADDialogFragment
import app.core.CallbackAdapter
import app.core.AdSwitchHelper

internal class AtmDialogBoolObserver(
    private val activity: WithdrawBaseDbActivity<*, *>
) : (Boolean?) -> Unit {
    override fun invoke(auto: Boolean?) {
        val info = activity.mViewModel.withdrawInfo
        val money = info?.money.toString()
        // Nothing is created or shown while the ad switch is off.
        if (!AdSwitchHelper().isAdSwitch()) return

        // 延迟初始化 ATM 弹窗
        if (activity.atmDialog == null) {
            activity.atmDialog = AtmWithDrawADDialogFragment().apply {
                arguments = Bundle()
            }
        }

        activity.atmDialog?.let { dialog ->
            if (!dialog.isShowing) {
                dialog.money = money
                dialog.show(activity.supportFragmentManager, activity.javaClass.simpleName)
            }
            // Reassigned on every signal, even when the dialog is already showing.
            dialog.adState = CallbackAdapter(activity, 12)
        }
    }
}
