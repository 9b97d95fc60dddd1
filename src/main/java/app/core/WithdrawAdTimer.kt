/*
 * Runs a 1.5-second countdown for a withdraw ad dialog, filling its progress bar every 100 ms. On
 * finish, it closes the dialog and shows an interstitial ad for whichever withdraw screen opened
 * it. Ticks and finish handling stop doing anything once the dialog's activity is unavailable.
 */
package app.core

import android.os.CountDownTimer
import com.common.withdraw.dialog.AtmWithDrawADDialogFragment
import com.common.withdraw.tixian.WithdrawBaseFragment
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.garrilix.common.ad.Mode4WarmupController
import com.daltalin.gm.activity.WithdrawBaseDbActivity

internal class WithdrawAdTimer(
    private val dialogFragment: AtmWithDrawADDialogFragment
) : CountDownTimer(1500L, 100L) {

    override fun onTick(millisUntilFinished: Long) {
        if (!dialogFragment.isActivityUnavailable()) {
            // Progress is the elapsed percentage: with 600 ms left, 100 - (600 / 1500 * 100) = 60.
            dialogFragment.progressBar?.progress = 100 - (millisUntilFinished / 1500.0f * 100).toInt()
        }
    }

    override fun onFinish() {
        // 检查Activity是否可用
        if (dialogFragment.isActivityUnavailable()) {
            return
        }
        
        // 设置进度为100%
        dialogFragment.progressBar?.progress = 100
        
        // 关闭倒计时
        dialogFragment.cancelCountDown()
        // Marks the dialog as no longer showing before the ad is requested.
        dialogFragment.isShowing = false
        dialogFragment.cancelCountDown()
        
        // 按回调来源（提现页面或提现Activity）展示插屏广告
        val adState = dialogFragment.adState
        if (adState != null) {
            val action = adState
            val target = action.target
            // Type 0 means a WithdrawBaseFragment opened the dialog, and any other type means a
            // WithdrawBaseDbActivity. The cast throws if the target is not the expected class.
            when (action.type) {
                0 -> {
                    val withdrawFragment = target as WithdrawBaseFragment<*, *>
                    Mode4WarmupController.showMode4Interstitial(
                        withdrawFragment.requireActivity(),
                        ReportParams(KeywordReplacer.replaceKeywords("")),
                        MultiCallbackAdapter(withdrawFragment, 2)
                    )
                }
                else -> {
                    val activity = target as WithdrawBaseDbActivity<*, *>
                    val withdrawType = (activity.mViewModel as WithdrawBaseViewModel).sourceType
                    Mode4WarmupController.showMode4Interstitial(
                        activity,
                        ReportParams(KeywordReplacer.replaceKeywords("")),
                        MultiCallbackAdapter(activity, 5)
                    )
                }
            }
        }

        // 直接使用try-catch来安全地关闭对话框
        try {
            // Dismissal runs whether or not an ad was shown. Allowing state loss lets it succeed
            // from a timer callback after state is saved, and any exception is swallowed.
            dialogFragment.dismissAllowingStateLoss()
        } catch (e: Exception) {
            // 忽略异常，不影响主流程
        }
    }
}
