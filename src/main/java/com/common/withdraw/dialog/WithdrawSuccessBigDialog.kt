/*
 * Full-screen popup for a large withdrawal-success card. It sets fixed texts on the money, button
 * and description views and closes when ensureTv is tapped. When hosted in a dialog window it dims
 * the content behind to 0.8, and it scales and fades in from the center using the popup's
 * animationDuration.
 */
package com.common.withdraw.dialog

import android.content.Context
import android.annotation.SuppressLint
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSuccessBigBinding
import com.garrilix.common.base.BaseFullScreenPopupView
import com.lxj.xpopup.enums.PopupAnimation
import app.core.PopupAnimator
import app.core.PopupAnimatorHolder

@SuppressLint("ViewConstructor")
class WithdrawSuccessBigDialog(context: Context) : BaseFullScreenPopupView(context) {

    override fun getImplLayoutId() = R.layout.dialog_withdraw_success_big


    override fun getPopupAnimator(): PopupAnimator {
        return PopupAnimatorHolder(
            popupContentView,
            animationDuration,
            PopupAnimation.ScaleAlphaFromCenter
        )
    }

    override fun onCreate() {
        // dimAmount only takes effect with FLAG_DIM_BEHIND, so both are set. The step is skipped
        // when no dialog window exists.
        if (dialog != null) {
            val attributes = dialog?.window?.attributes
            attributes!!.dimAmount = 0.8f
            dialog?.window?.attributes = attributes
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // Without a data binding on the content view, the layout's own texts stay and ensureTv
        // gets no click handler.
        val binding: DialogWithdrawSuccessBigBinding = DataBindingUtil.bind(contentView) ?: return
        binding.apply {
            moneyTv.text = "+null"
            ensureTv.text = "继续zq;"
            descTv.text = null
            ensureTv.setOnClickListener { dismiss() }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
