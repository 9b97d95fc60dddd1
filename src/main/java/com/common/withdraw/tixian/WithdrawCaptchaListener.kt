/*
 * Bridges captcha callbacks to WithdrawBaseViewModel. A non-empty validate token is sent with the
 * withdraw info's captcha id to yiDunVerify, and an empty one is reported as a verify error. Close
 * type 1 aborts the withdrawal: it clears isWithdrawing, sets interruptLiveData, posts an
 * interrupt event and calls stateCallback(0, null).
 */
package com.common.withdraw.tixian

import android.text.TextUtils
import app.core.InterruptEvent
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import org.greenrobot.eventbus.EventBus

/**
 * 网易易盾验证码监听。
 *
 * 拿到 validate 时交给 yiDunVerify 校验，否则上报校验失败。
 */
class WithdrawCaptchaListener(
    private val viewModel: WithdrawBaseViewModel
) : CaptchaListener {

    override fun onCaptchaShow() {
    }

    override fun onValidate(result: String, validate: String, msg: String, captchaType: String, errorValidate: String) {
        if (!TextUtils.isEmpty(validate)) {
            // A missing withdrawInfo or captcha_id gives an empty id, and verification still runs
            // with it.
            val captchaId = viewModel.withdrawInfo?.captcha_id ?: ""
            viewModel.yiDunVerify(validate, captchaId)
        } else {
            viewModel.reportYiDunVerifyError()
        }
    }

    override fun onClose(closeType: Captcha.CloseType) {
        // Any close type other than ordinal 1 is ignored, so the withdrawal state stays as it was.
        when (closeType.ordinal) {
            // 关闭类型序号 1：中断本次提现
            1 -> {
                viewModel.isWithdrawing = false
                viewModel.interruptLiveData.value = true
                EventBus.getDefault().post(InterruptEvent().apply { type = "EVENT_TYPE_INTERRUPT" })
                viewModel.stateCallback(0, null)
            }
        }
    }

    override fun onError(code: Int, msg: String) {
    }
}
