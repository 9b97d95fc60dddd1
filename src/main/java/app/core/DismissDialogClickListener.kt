package app.core

import android.view.View
import com.common.withdraw.dialog.BaseWithdrawDialogFragment
import com.common.withdraw.tixian.BaseWebWithdrawActivity
import com.common.withdraw.tixian.WithdrawBaseFragment

class DismissDialogClickListener(
    @JvmField val verifyDialog: VerifyDialog,
    @JvmField val variant: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (variant) {
            0 -> {
                // static read; loads the owning class
                BaseWithdrawDialogFragment.INITIAL_STATE
                verifyDialog.dismiss()
            }
            1 -> {
                // static read; loads the owning class
                BaseWebWithdrawActivity.DEFAULT_INDEX
                verifyDialog.dismiss()
            }
            else -> {
                // static read; loads the owning class
                WithdrawBaseFragment.DEFAULT_TYPE
                verifyDialog.dismiss()
            }
        }
    }
}
