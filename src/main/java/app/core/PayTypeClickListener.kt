/*
 * Click handler for the pay-type dialog. Index 0 sets the dialog's payType to 1 and selects the wx
 * row. Any other index sets payType to 2 and selects the zfb row. Each branch sets the chosen
 * row's layout selection and check icon and clears the other row's, so exactly one row stays
 * marked.
 */
package app.core

import android.view.View
import androidx.core.view.isVisible
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeCommonBinding
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog

class PayTypeClickListener(
    private val dialog: WithdrawSelectPayTypeDialog,
    private val binding: DialogWithdrawSelectPayTypeCommonBinding,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                dialog.payType = 1
                binding.apply {
                    wxSelectLayout.isSelected = true
                    zfbSelectLayout.isSelected = false
                    wxSelectIv.isVisible = true
                    zfbSelectIv.isVisible = false
                }
            }

            else -> {
                dialog.payType = 2
                binding.apply {
                    zfbSelectLayout.isSelected = true
                    wxSelectLayout.isSelected = false
                    zfbSelectIv.isVisible = true
                    wxSelectIv.isVisible = false
                }
            }
        }
    }
}
