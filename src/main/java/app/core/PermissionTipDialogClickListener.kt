/*
 * Handles clicks for a PermissionTipDialog. Type 0 dismisses the dialog. Any other type passes the
 * dialog to its authCallback if one is set.
 */
package app.core

import android.view.View
import com.garrilix.tool2.base.module.magnifier.dialog.PermissionTipDialog

class PermissionTipDialogClickListener(
    val dialog: PermissionTipDialog,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                val onPermissionAuth = dialog.authCallback
                // When no callback is set, the click does nothing and the dialog stays open.
                if (onPermissionAuth != null) {
                    onPermissionAuth.invoke(dialog)
                }
            }
        }
    }
}
