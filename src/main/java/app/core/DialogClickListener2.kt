package app.core

import android.view.View
import com.common.withdraw.dialog.PayBindDialog

/**
 * 支付绑定弹窗按钮点击：kind 为 0 时取消，其余确认。
 */
internal class DialogClickListener2(private val dialog: PayBindDialog, private val kind: Int) : View.OnClickListener {
    /**
     * 执行对应回调后关闭弹窗。
     */
    override fun onClick(v: View) = when (kind) {
        0 -> {
            // onCancel is optional, and the dialog is dismissed whether or not it is set.
            dialog.onCancel?.invoke()
            dialog.dismiss()
        }

        else -> {
            // The callback receives payType before the dialog is dismissed.
            dialog.callback(dialog.payType)
            dialog.dismiss()
        }
    }
}
