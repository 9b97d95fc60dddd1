/*
 * A popup that ignores its own view. show builds and shows a ConfirmPopupView from
 * dialog_log_out_success and returns that popup. Back presses and outside taps do not close it.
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
class LogOutSuccessDialog(
    context: FragmentActivity,
    val confirmCallback: () -> Unit
) : CenterPopupView(context) {

    override fun show(): BasePopupView {
        return XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(
                ConfirmPopupView(context, R.layout.dialog_log_out_success).apply {
                    // The cancel button is hidden and both button texts are empty, so the confirm
                    // listener is the only action that runs the callback.
                    setTitleContent("注销成功", "", null)
                    setCancelText("")
                    setConfirmText("")
                    setListener(OnConfirmListener {
                        confirmCallback.invoke()
                    }, null)
                    isHideCancel = true
                }
            ).show()
    }
}
