/*
 * A confirmation popup that builds a ConfirmPopupView from dialog_log_out_tips and shows it in
 * show; the returned popup is that built view, not this one.
 */
package com.garrilix.common.destroy

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.OnConfirmListener

@SuppressLint("ViewConstructor")
class LogOutTipsDialog(
    context: FragmentActivity,
    val confirmCallback: () -> Unit
) : CenterPopupView(context) {

    override fun show(): BasePopupView {
        // The builder keeps its default dismiss behaviour, unlike the success dialog.
        return XPopup.Builder(context)
            .asCustom(
                ConfirmPopupView(context, R.layout.dialog_log_out_tips).apply {
                    setTitleContent(
                        "注销账号",
                        "您正在操作账户注销申请，15天内您的账号将被注销成功。注销完成后，该设备无法再次注册使用App，账户内所有信息也将被一起清空，请您谨慎操作。",
                        null
                    )
                    setCancelText("")
                    setConfirmText("")
                    // Only confirm runs the callback. The cancel button is visible (isHideCancel
                    // is false) but has no listener.
                    setListener(OnConfirmListener {
                        confirmCallback.invoke()
                    }, null)
                    isHideCancel = false
                }
            ).show()
    }
}
