/*
 * Handles clicks in the withdraw pay-type dialog. Each branch dismisses the dialog before invoking
 * its callback: mode 0 reports 0, and other modes report 2 when payType is 2, else 1.
 */
package app.core

import android.view.View
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog

class WithdrawPayTypeClickListener(val dialog: WithdrawSelectPayTypeDialog, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                dialog.dismiss()
                dialog.callback.invoke(0)
            }
            else -> {
                val payType = dialog.payType
                val function = dialog.callback
                // Every payType other than 2, including 0, reports 1.
                if (payType == 2){
                    dialog.dismiss()
                    function.invoke(2)
                }else{
                    dialog.dismiss()
                    function.invoke(1)
                }

            }
        }

    }
}
