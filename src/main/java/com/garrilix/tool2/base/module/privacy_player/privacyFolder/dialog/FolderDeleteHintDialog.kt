/*
 * Shows a centered popup whose inflated layout is data-bound to a DeleteHintDialogHolder wrapping
 * this dialog, carrying cancel and delete callbacks.
 */
package com.garrilix.tool2.base.module.privacy_player.privacyFolder.dialog

import com.garrilix.common2.base.BaseToolVDActivity
import com.garrilix.tool2.R
import com.garrilix.tool2.databinding.Tool2DialogFolderDeleteHintBinding
import com.lxj.xpopup.core.CenterPopupView
import app.core.DeleteHintDialogHolder

class FolderDeleteHintDialog(
    context: BaseToolVDActivity<*, *>,
    val onCancel: () -> Unit,
    val onDelete: () -> Unit
) :
    CenterPopupView(context) {

    /**
     * Assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDatabind: Tool2DialogFolderDeleteHintBinding

    override fun getImplLayoutId(): Int {
        return R.layout.tool2_dialog_folder_delete_hint
    }

    override fun onCreate() {
        // Binds to the already-inflated popupImplView instead of inflating a new layout.
        mDatabind = Tool2DialogFolderDeleteHintBinding.bind(popupImplView)
        mDatabind.setViewModel(DeleteHintDialogHolder(this))
    }

}
