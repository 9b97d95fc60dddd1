/*
 * Shows RecallAuthDialog as a popup sized to the full screen. A popup from PopupFactory takes the
 * screen height and width from DeviceIdentity, its config is applied to the dialog, and then the
 * dialog is shown.
 */
package app.core

import android.content.Context
import com.garrilix.toolweblib.ui.recall.RecallAuthDialog
import com.lxj.xpopup.core.BasePopupView

/**
 * 撤回申请
 */
object RecallDialogLauncher {
    fun show(mContext: Context) {
        val xPopup = PopupFactory.createPopup(mContext)
        val statusBarHeight = DeviceIdentity.getScreenHeight(mContext)
        xPopup.config.height = statusBarHeight
        xPopup.config.width = DeviceIdentity.getScreenWidth(mContext)
        val oldAuthDialog: BasePopupView = RecallAuthDialog(mContext)
        xPopup.applyTo(oldAuthDialog)
        oldAuthDialog.show()
    }
}
