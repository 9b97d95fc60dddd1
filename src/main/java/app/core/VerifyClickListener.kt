package app.core

import android.view.View
import com.common.withdraw.dialog.BaseWithdrawDialogFragment
import com.common.withdraw.tixian.BaseWebWithdrawActivity
import com.common.withdraw.tixian.WithdrawBaseFragment
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.daltalin.gm.activity.WithdrawBaseDbActivity

/**
 * The verify button of the big-withdrawal dialog: closes it and goes on with the check the dialog
 * stood before. host is the screen of kind 0 (withdraw dialog fragment), 1 (withdraw web page),
 * 2 (withdraw fragment) or 3 (game page); type names the check: the YiDun phone check (1, or 2 on
 * the game page), else the captcha.
 */
class VerifyClickListener(
    @JvmField val dialog: VerifyDialog,
    @JvmField val type: Int,
    @JvmField val kind: Int,
    @JvmField val host: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        val viewModel: WithdrawBaseViewModel = when (kind) {
            0 -> (host as BaseWithdrawDialogFragment<*, *>).mViewModel
            1 -> (host as BaseWebWithdrawActivity<*>).mViewModel
            2 -> (host as WithdrawBaseFragment<*, *>).mViewModel
            else -> (host as WithdrawBaseDbActivity<*, *>).mViewModel
        }
        if (type == (if (kind == 3) 2 else 1)) {
            viewModel.yiDunVerifyPhone()
        } else {
            viewModel.startYiDunCaptcha()
        }
    }
}
