/*
 * Centered popup telling the user that an account of the given payType is not yet bound, with a
 * bind button and a close button. payType 2 picks the withdraw_zfb image and matching label texts;
 * any other value picks withdraw_wx. Tapping bind dismisses the popup first and then passes
 * payType to callback.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawBindPayBinding
import com.garrilix.common.app.JlApp
import com.garrilix.common.base.BaseCenterPopupView
import app.core.DeviceIdentity

/**
 * 绑定微信 支付宝弹窗
 */
@SuppressLint("ViewConstructor")
class PayBindDialog(
    activity: Activity,
    val payType: Int,     // 2-支付宝 其他-微信
    val callback: (code: Int) -> Unit,
) : BaseCenterPopupView(activity) {

    val onCancel: (() -> Unit)? = null

    override fun getImplLayoutId() = R.layout.dialog_withdraw_bind_pay

    override fun getMaxWidth(): Int {
        // The cap is the full screen width, measured through the application context rather than
        // the activity.
        return DeviceIdentity.getScreenWidth(JlApp.app)
    }

    override fun onCreate() {
        // If the content view has no data binding, onCreate returns early, leaving no texts and no
        // click handlers set.
        val binding: DialogWithdrawBindPayBinding = DataBindingUtil.bind(contentView) ?: return
        binding.payTypeIv.setImageResource(if (payType == 2) R.mipmap.withdraw_zfb else R.mipmap.withdraw_wx)
        binding.payTypeTv.text = "${if (payType == 2) "zfb;" else "微信"}dk;失败"
        binding.bindDescTv.text =
            "你的账号当前还未绑定${if (payType == 2) "zfb;" else "微信"} \n绑定成功后方可tx;～"
        binding.closeIv.setOnClickListener {
            dismiss()
            onCancel?.invoke()
        }
        binding.bindTv.setOnClickListener {
            // Dismiss runs before callback, so a flow started by the callback does not open on top
            // of this popup.
            dismiss()
            callback(payType)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
