/*
 * A centered XPopup dialog that shows a delete hint. Once created, it binds its layout and hands a
 * DeleteHintCallback built from this dialog to the layout's viewModel variable. The onCancel and
 * onDelete lambdas are kept as public properties.
 */
package com.garrilix.tool2.base.module.privacyFolder2.dialog

import app.core.DeleteHintCallback
import com.garrilix.common2.base.BaseToolVDActivity
import com.garrilix.tool2.R
import com.garrilix.tool2.databinding.Tool2DialogFolderDeleteHint2Binding
import com.lxj.xpopup.core.CenterPopupView

class FolderDeleteHintDialog(
    context: BaseToolVDActivity<*, *>,
    val onCancel: () -> Unit,
    val onDelete: () -> Unit,
) : CenterPopupView(context) {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mDatabind: Tool2DialogFolderDeleteHint2Binding

    override fun getImplLayoutId(): Int {
        return R.layout.tool2_dialog_folder_delete_hint2
    }

    override fun onCreate() {
        mDatabind = Tool2DialogFolderDeleteHint2Binding.bind(popupImplView)
        mDatabind.viewModel = DeleteHintCallback(this)
    }

}
