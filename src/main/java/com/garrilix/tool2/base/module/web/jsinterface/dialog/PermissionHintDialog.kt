/*
 * Centered popup with an authorize and a cancel button; onCreate binds the layout inflated from
 * getImplLayoutId, and each button dismisses the popup first, then runs its optional callback.
 */
package com.garrilix.tool2.base.module.web.jsinterface.dialog

import android.content.Context
import com.garrilix.tool2.R
import com.garrilix.tool2.databinding.Tool2DialogPermissionHintBinding
import com.lxj.xpopup.core.CenterPopupView

class PermissionHintDialog(context: Context, val confirmBlock: (() -> Unit)? = null, val cancelBlock: (() -> Unit)? = null) : CenterPopupView(context) {

    /**
     * Set only in onCreate, so reading it before the popup is created throws.
     */
    lateinit var mDatabind:Tool2DialogPermissionHintBinding

    override fun getImplLayoutId(): Int {
        return R.layout.tool2_dialog_permission_hint
    }

    override fun onCreate() {
        //找到数据绑定的布局文件
        mDatabind = Tool2DialogPermissionHintBinding.bind(popupImplView)

        // With a null confirmBlock, this button only closes the popup.
        mDatabind.btnAuth.setOnClickListener {
            dismiss()
            confirmBlock?.invoke()
        }
        mDatabind.btnCancel.setOnClickListener {
            dismiss()
            cancelBlock?.invoke()
        }
    }
}
