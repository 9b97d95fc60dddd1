/*
 * Click listener that dismisses the given WithdrawSmallDialog. Type 0 and every other type value
 * lead to the same dismiss call.
 */
package app.core

import android.view.View
import com.common.withdraw.dialog.WithdrawSmallDialog

class WithdrawDialogClickListener(
        private val popupView: WithdrawSmallDialog,
        private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                popupView.dismiss()
            }
            else -> {
                popupView.dismiss()
            }

        }
    }
}
