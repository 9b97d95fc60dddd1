/*
 * Full-screen withdrawal-success popup whose texts are all set in code, with the account name read
 * from AppConfigLoader's userData. It resizes shapeView to 90 dp, hides grayGroup and shows the
 * icon_withdraw_dialog_gou image in the center. Both closeIv and ensureTv simply dismiss. Like the
 * other success dialogs, it dims the window behind to 0.8 when in a dialog and scales and fades in
 * from the center.
 */
package com.common.withdraw.dialog

import android.content.Context
import android.annotation.SuppressLint
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSuccessNewBinding
import com.garrilix.common.base.BaseFullScreenPopupView
import com.lxj.xpopup.enums.PopupAnimation
import app.core.AppConfigLoader
import app.core.DeviceIdentity
import app.core.PopupAnimator
import app.core.PopupAnimatorHolder

@SuppressLint("ViewConstructor")
class WithdrawSuccessNewDialog(context: Context) : BaseFullScreenPopupView(context) {

    override fun getImplLayoutId() = R.layout.dialog_withdraw_success_new


    override fun getPopupAnimator(): PopupAnimator {
        return PopupAnimatorHolder(
            popupContentView,
            animationDuration,
            PopupAnimation.ScaleAlphaFromCenter
        )
    }

    override fun onCreate() {
        // FLAG_DIM_BEHIND is added so the 0.8 dimAmount is applied. Nothing is changed when there
        // is no dialog window.
        if (dialog != null) {
            val attributes = dialog?.window?.attributes
            attributes!!.dimAmount = 0.8f
            dialog?.window?.attributes = attributes
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val binding: DialogWithdrawSuccessNewBinding = DataBindingUtil.bind(contentView) ?: return
        binding.apply {
            titleTv.text = "微信tx;"
            descTv.text = "微信tx;"
            bottomText.text = "tx;成功"
            moneyTv.text = "+null"
            accountTv.text = AppConfigLoader.appConfig.userData.uname
            // The layout params are read, changed and assigned back so the new height reaches the
            // view. The height is 90 dp converted to pixels by DeviceIdentity.dpToPx.
            val shapeParams = shapeView.layoutParams
            shapeParams.height = DeviceIdentity.dpToPx(context, 90f)
            shapeView.layoutParams = shapeParams
            // grayGroup is hidden outright, so its views take no space in this card.
            grayGroup.visibility = View.GONE
            centerDotIv.setImageResource(R.mipmap.icon_withdraw_dialog_gou)
            centerDescTv.text = "tx;成功"
            ensureTv.text = "继续zq;"
            closeIv.setOnClickListener { dismiss() }
            ensureTv.setOnClickListener { dismiss() }
        }
    }

    companion object {
    }
}
