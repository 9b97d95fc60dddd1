/*
 * Centered popup that asks for camera permission with a fixed message. Close dismisses it. The
 * auth button passes the dialog itself to the optional callback, which can then dismiss it.
 */
package com.garrilix.tool2.base.module.magnifier.dialog

import androidx.appcompat.app.AppCompatActivity

import com.garrilix.tool2.R
import com.garrilix.tool2.databinding.Tool2DialogPermissionTipBinding
import com.lxj.xpopup.core.CenterPopupView

class PermissionTipDialog(context: AppCompatActivity, val authCallback: ((PermissionTipDialog) -> Unit)?) : CenterPopupView(context) {

    val content: CharSequence = "为了使用放大镜功能，\n请授权本应用使用相机权限"
    lateinit var mDatabind: Tool2DialogPermissionTipBinding

    override fun getImplLayoutId(): Int {
        return R.layout.tool2_dialog_permission_tip
    }

    override fun onCreate() {
        // Binds to the popup's content view, which is built from the layout id returned above.
        mDatabind = Tool2DialogPermissionTipBinding.bind(popupImplView)
        mDatabind.tvContent.text = content
        mDatabind.btnClose.setOnClickListener {
            dismiss()
        }
        mDatabind.btnAuth.setOnClickListener {
            // The dialog stays open after this tap; with a null callback the button does nothing.
            authCallback?.invoke(this)
        }
    }
}
