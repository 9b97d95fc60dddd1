/*
 * Centered popup where the user picks one of two layouts and confirms. The choice lives in
 * payType: 1 for wxSelectLayout, 2 for zfbSelectLayout. Tapping withdrawTv dismisses the popup and
 * then hands payType to callback. The close button only dismisses, so callback is not called on
 * that path.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeCommonBinding
import com.garrilix.common.base.BaseCenterPopupView

@SuppressLint("ViewConstructor")
class WithdrawSelectPayTypeDialog(
    activity: Activity,
    val callback: (payType: Int) -> Unit,
) : BaseCenterPopupView(activity) {

    /**
     * Starts at 2, matching the zfb layout that is marked selected when the popup opens.
     */
    var payType = 2

    override fun getImplLayoutId() = R.layout.dialog_withdraw_select_pay_type_common

    override fun onCreate() {
        val binding: DialogWithdrawSelectPayTypeCommonBinding =
            DataBindingUtil.bind(contentView) ?: return
        binding.closeIv.setOnClickListener {
            dismiss()
        }
        // 默认选中支付宝
        binding.wxSelectLayout.isSelected = true
        binding.zfbSelectLayout.isSelected = true
        binding.wxSelectLayout.isSelected = false
        binding.zfbSelectIv.visibility = View.VISIBLE
        // Each layout's click marks itself selected and clears the other, so the two selected
        // flags always stay opposite after a tap.
        binding.wxSelectLayout.setOnClickListener {
            binding.wxSelectLayout.isSelected = true
            binding.zfbSelectLayout.isSelected = false
            payType = 1
        }
        binding.zfbSelectLayout.setOnClickListener {
            binding.zfbSelectLayout.isSelected = true
            binding.wxSelectLayout.isSelected = false
            payType = 2
        }
        // Confirming without tapping either layout sends the initial 2.
        binding.withdrawTv.setOnClickListener {
            dismiss()
            callback(payType)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    fun setChecked(checked: Boolean) {}

    companion object {
        const val DEFAULT_PAY_TYPE = 0
    }
}
