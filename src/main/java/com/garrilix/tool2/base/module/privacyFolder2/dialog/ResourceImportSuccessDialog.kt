/*
 * A centered XPopup dialog shown after a resource import. onCreate binds the layout, copies title,
 * content and desc into their text views, and gives the binding a ResourceImportCallback built
 * from this dialog. The delete and retain lambdas each take a ResourceImportSuccessDialog
 * argument.
 */
package com.garrilix.tool2.base.module.privacyFolder2.dialog

import android.content.Context
import app.core.ResourceImportCallback
import com.garrilix.tool2.R
import com.garrilix.tool2.databinding.Tool2DialogResourceImportSuccess2Binding
import com.lxj.xpopup.core.CenterPopupView

class ResourceImportSuccessDialog(
    context: Context,
    var title: String,
    var desc: String,
    var deleteBlock: (ResourceImportSuccessDialog) -> Unit,
    var retainBlock: (ResourceImportSuccessDialog) -> Unit
) : CenterPopupView(context) {
    lateinit var mDataBind: Tool2DialogResourceImportSuccess2Binding
    /**
     * Default prompt text. Override it before the dialog is created, because onCreate reads it
     * once and later changes are not pushed to tvContent.
     */
    var content: String = "是否删除系统相册的源文件?"
    var moduleType: String = "源文件处理弹窗"

    override fun getImplLayoutId(): Int {
        return R.layout.tool2_dialog_resource_import_success2
    }

    override fun onCreate() {
        mDataBind = Tool2DialogResourceImportSuccess2Binding.bind(popupImplView)
        mDataBind.tvTitle.text = title
        mDataBind.tvContent.text = content
        mDataBind.tvDesc.text = desc

        mDataBind.item = ResourceImportCallback(this)
    }

}
